package com.company.product.api.services.authentication.call;

/**
 * Second factor code of a login.
 */
public class LoginTwoFaRequest {

    private final String token;

    public LoginTwoFaRequest(String token) {
        this.token = token;
    }
}
