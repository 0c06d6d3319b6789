/*
 * Holds the product title the server reports for branding.
 */
package com.company.product.api.services.branding.dto;

public class BrandingConfigurationDto {

    private String productTitle;

    public String getProductTitle() {
        return productTitle;
    }
}
