/*
 * Formats messages from the default locale's bundle, filling {0}-style placeholders with the
 * arguments.
 */
package com.company.product.services.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages shown to the user, from messages.properties.
 */
public class Lang {

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("messages");

    public static String get(String key, Object... args) {
        // MessageFormat treats single quotes as escapes; write '' for an apostrophe.
        return MessageFormat.format(MESSAGES.getString(key), args);
    }
}
