/*
 * Holds a license's client and serial as read from JSON fields.
 */
package com.company.product.api.services.licensing.dto;

public class LicenseInfoDto {

    private String client;
    private String serial;

    public String getClient() {
        return client;
    }

    public String getSerial() {
        return serial;
    }
}
