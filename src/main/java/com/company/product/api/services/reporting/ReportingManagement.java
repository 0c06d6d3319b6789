package com.company.product.api.services.reporting;

import java.io.File;

/**
 * Server service that makes job and group reports; clientOffset is the client's zone offset in
 * milliseconds, and null arguments are left to the server's defaults.
 */
public interface ReportingManagement {

    File createGroupReport(Long from, Long to, String format, int clientOffset, String language);

    File createJobReport(Long jobId, Long from, Long to, String format, int clientOffset, String language);

    void createAndSendGroupReport(String email, int clientOffset, boolean detailed, boolean compressed);

    void createAndSendJobReport(Long jobId, String email, int clientOffset);
}
