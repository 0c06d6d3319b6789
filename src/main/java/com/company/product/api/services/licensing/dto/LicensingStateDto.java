/*
 * Snapshot of the license state: installed flag, type, time to expiry and loose properties.
 */
package com.company.product.api.services.licensing.dto;

import com.company.product.api.licensing.LicensingConstants;

import java.util.Map;

public class LicensingStateDto {

    private boolean installed;
    /**
     * Values arrive as the plain Java types Jackson picks for JSON (numbers, strings, booleans,
     * maps), so readers must cast them.
     */
    private Map<String, Object> properties;
    /** Milliseconds until the license expires, 0 when it does not. */
    private long expiresIn;
    private LicensingConstants.LICENSE_TYPE type;

    public boolean isInstalled() {
        return installed;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public LicensingConstants.LICENSE_TYPE getType() {
        return type;
    }
}
