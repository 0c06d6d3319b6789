/*
 * Logs a command-line user into the server with a username and password taken from the command
 * options, falling back to CliConstants defaults, and completes a second factor when the server's
 * reply asks for one. run makes the password call and routes on its result: OK ends in success, a
 * two-factor request hands the reply's user info and the token option to proceedWithTwoFa, and any
 * other result prints the failure reason. Each successful path returns the user's tid in the
 * CommandResponse and, only in interactive mode, prints a branded welcome line.
 */
package com.company.product.services.command.commands;

import com.company.product.api.services.authentication.AuthenticationManagement;
import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;
import com.company.product.api.services.authentication.dto.UserInfoDto;
import com.company.product.api.services.branding.BrandingManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.services.version.VersionService;
import com.company.product.utils.ObjectUtils;

/**
 * Logs into the server, with two factor authentication if required.
 */
public class LoginCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // rest call configuration
            String username = context.getOptionValue("username", CliConstants.DEFAULT_USER);
            String password = context.getOptionValue("password", CliConstants.DEFAULT_PASSWORD);
            // The AuthenticationManagement adaptor built here is passed on to proceedWithTwoFa, so
            // the second-factor request goes through the same service object as the password
            // login.
            AuthenticationManagement service = context.getAdaptorBuilder()
                    .build(AuthenticationManagement.class);

            // The deprecation warning is suppressed for this call only, and its result field alone
            // decides which of the three branches below runs.
            @SuppressWarnings("deprecation") LoginResponseDto response = service.login(username, password, false);

            // normal login finished
            if (LoginResponseDto.RESULT.OK.equals(response.getResult())) {
                if (context.isInteractive()) {
                    printLoginWelcomeMessage(context, false);
                }
                // A reply without user info still counts as success, with a null tid in the
                // response rather than a NullPointerException.
                return CommandResponse.success(response.getUserInfo() == null ? null : response.getUserInfo().getTid());
            }

            // Both the request to enter a code and the request to set up two-factor take the same
            // path, and the token option is read only here.
            if (LoginResponseDto.RESULT.REQUEST_LOGIN_TWO_FA.equals(response.getResult())
                    || LoginResponseDto.RESULT.REQUEST_SETUP_TWO_FA.equals(response.getResult())) {
                String token = context.getOptionValue("token", CliConstants.DEFAULT_OTP_CODE);
                return proceedWithTwoFa(response.getUserInfo(), token, service, context);
            }

            // normal login failed
            System.out.println(Lang.get("c.login.fail", response.getReason()));
            // A rejected login is reported as a FAILED response rather than an exception, so the
            // caller sees it as a result.
            return CommandResponse.fail(CommandResponse.RESULT.FAILED);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Chooses between a second server call, a password-only success and one of three messages. For
     * example, with two-factor enabled but not configured and token "123456": mustLoginWithTwoFa
     * is false, enabled is true, and configured is false, so the not-configured message prints and
     * FAILED is returned.
     */
    protected CommandResponse proceedWithTwoFa(UserInfoDto userInfo, String token,
            AuthenticationManagement service, CommandContext context) throws Exception {
        // The enabled flag is not consulted here, so a configured second factor plus a token
        // always triggers loginTwoFa.
        if (mustLoginWithTwoFa(userInfo, token)) {
            LoginTwoFaRequest login2faRequest = new LoginTwoFaRequest(token);
            LoginResponseDto response = service.loginTwoFa(login2faRequest);
            // two factor authentication succeeded
            if (LoginResponseDto.RESULT.OK.equals(response.getResult())) {
                if (context.isInteractive()) {
                    printLoginWelcomeMessage(context, true);
                }
                // The tid comes from the user info of the password-login reply, not from the
                // two-factor reply.
                return CommandResponse.success(userInfo.getTid());
            }

            // two factor authentication failed
            System.out.println(Lang.get("c.login.twofa.fail", response.getReason()));
            return CommandResponse.fail(CommandResponse.RESULT.FAILED);
        }

        // Both flags are false whenever the user info or its two-factor info is null, so the
        // branches below never dereference null.
        boolean isTwoFaEnabled = userInfo != null && userInfo.getTwoFaInfo() != null &&
                userInfo.getTwoFaInfo().getEnabled();
        boolean isTwoFaConfigured = userInfo != null && userInfo.getTwoFaInfo() != null &&
                userInfo.getTwoFaInfo().getConfigured();

        // if tenant does not have two factor auth enabled, login only with password should be allowed
        if (userInfo != null && !isTwoFaEnabled && token == null) {
            if (context.isInteractive()) {
                printLoginWelcomeMessage(context, false);
            }
            return CommandResponse.success(userInfo.getTid());
        }

        // The final else also covers a null user info and a tenant with two-factor enabled but not
        // configured, with or without a token.
        if (userInfo != null && !isTwoFaEnabled && token != null) {
            System.out.println(Lang.get("c.login.twofa.disable", "token"));
        } else if (userInfo != null && isTwoFaConfigured && token == null) {
            System.out.println(Lang.get("c.login.twofa.enable.and.configured", "token"));
        } else {
            System.out.println(Lang.get("c.login.twofa.enable.not.configured"));
        }

        return CommandResponse.fail(CommandResponse.RESULT.FAILED);
    }

    /**
     * Any missing piece (user info, two-factor info, configured flag or token) yields false.
     */
    private boolean mustLoginWithTwoFa(UserInfoDto userInfo, String token) {
        return userInfo != null &&
                userInfo.getTwoFaInfo() != null &&
                userInfo.getTwoFaInfo().getConfigured() && token != null;
    }

    /**
     * The branding title wins when firstNonNull finds it set; otherwise the version's product name
     * is used. twoFaWasUsed goes into the message as its second argument.
     */
    private void printLoginWelcomeMessage(CommandContext context, boolean twoFaWasUsed) throws Exception {
        BrandingManagement brandingService = context.getAdaptorBuilder()
                .build(BrandingManagement.class);

        String productTitle = brandingService.getConfiguration().getProductTitle();
        String productName = VersionService.getProductVersion().getProductName();

        System.out.println(Lang.get("c.login.success",
                ObjectUtils.firstNonNull(productTitle, productName), twoFaWasUsed));
    }
}
