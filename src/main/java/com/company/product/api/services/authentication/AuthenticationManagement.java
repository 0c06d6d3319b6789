/*
 * Declares the two login calls, both returning LoginResponseDto: a password step with a
 * remember-me flag, and a second-factor step that takes a LoginTwoFaRequest.
 */
package com.company.product.api.services.authentication;

import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;

/**
 * Server service that logs users in.
 */
public interface AuthenticationManagement {

    @Deprecated
    LoginResponseDto login(String username, String password, boolean rememberMe);

    LoginResponseDto loginTwoFa(LoginTwoFaRequest request);
}
