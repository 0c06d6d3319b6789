package com.company.product.api.services.licensing;

import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;

/**
 * Server service that tells the installed license.
 */
public interface LicensingManagement {

    LicensingStateDto getStateSnapshot();

    LicenseInfoDto getLicenseInfo();
}
