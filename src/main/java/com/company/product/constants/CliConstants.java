package com.company.product.constants;

/**
 * Defaults of the command line client.
 */
public class CliConstants {

    public static final String DEFAULT_USER = "admin";
    public static final String DEFAULT_PASSWORD = "admin";
    /** No second factor code unless the token option gives one. */
    public static final String DEFAULT_OTP_CODE = null;
    /** Ext Direct address of the server when the server.url property is not set. */
    public static final String SERVER_URL = "http://localhost:8080/";
}
