package com.company.product.api.services.branding;

import com.company.product.api.services.branding.dto.BrandingConfigurationDto;

/**
 * Server service that tells the branding.
 */
public interface BrandingManagement {

    BrandingConfigurationDto getConfiguration();
}
