/*
 * Holds the user's tid and nested second-factor flags, filled from JSON field by field since there
 * are no setters.
 */
package com.company.product.api.services.authentication.dto;

/**
 * The logged-in user and its second factor state.
 */
public class UserInfoDto {

    private Long tid;
    private TwoFaInfoDto twoFaInfo;

    public Long getTid() {
        return tid;
    }

    public TwoFaInfoDto getTwoFaInfo() {
        return twoFaInfo;
    }

    public static class TwoFaInfoDto {

        /**
         * Both flags stay false when the JSON omits them.
         */
        private boolean enabled;
        private boolean configured;

        public boolean getEnabled() {
            return enabled;
        }

        public boolean getConfigured() {
            return configured;
        }
    }
}
