/*
 * Holds one login step's answer: a result code, the user's info and a reason text.
 */
package com.company.product.api.services.authentication.dto;

/**
 * Answer of a login step.
 */
public class LoginResponseDto {

    public enum RESULT { OK, FAIL, REQUEST_LOGIN_TWO_FA, REQUEST_SETUP_TWO_FA }

    /**
     * There are no setters; ExtDirectAdaptorBuilder's mapper fills these fields directly.
     */
    private RESULT result;
    private UserInfoDto userInfo;
    private String reason;

    public RESULT getResult() {
        return result;
    }

    public UserInfoDto getUserInfo() {
        return userInfo;
    }

    public String getReason() {
        return reason;
    }
}
