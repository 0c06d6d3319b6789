package com.company.product.api.services.notification.message;

/**
 * Server service that sends mail.
 */
public interface MessageNotificationManagement {

    boolean isConfigured();
}
