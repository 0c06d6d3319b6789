/*
 * Produces a job report, or an overview group report, on the server and either writes the returned
 * file to disk or has the server mail it. Options are validated first: send-by-email and save-to
 * exclude each other, and email delivery needs the notification service to report itself
 * configured. A missing job-report option selects the group report. The client's current time-zone
 * offset goes with every report request. The output is then passed to handleFileResponse with a
 * target directory, or to handleEmailResponse with the address.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.notification.message.MessageNotificationManagement;
import com.company.product.api.services.reporting.ReportingManagement;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

import org.joda.time.DateTime;

public class ReportJobCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            boolean sendByEmail = context.isOptionPresent("send-by-email");
            boolean saveToFile = context.isOptionPresent("save-to");

            // check rules (cannot have saved to file AND send it by mail)
            if (sendByEmail && saveToFile) {
                // The conflict is rejected before any service adaptor is built.
                throw new CommandException(Lang.get("c.job.report.error.too.many.parameters"));
            }

            if (sendByEmail) {
                MessageNotificationManagement messageNotificationManagement =
                        context.getAdaptorBuilder().build(MessageNotificationManagement.class);
                // This check runs before any report is created, so an unconfigured mail service
                // never triggers report generation.
                boolean configured = messageNotificationManagement.isConfigured();
                if (!configured) {
                    throw new CommandException(Lang.get("c.job.report.error.email.not.configured"));
                }
            }

            // check report type
            String jobId = context.getOptionValue("job-report");
            // For example, with the option absent the group report is built, and with "42"
            // Long.valueOf yields 42 for the job report. A non-numeric id makes Long.valueOf
            // throw, and the catch below rethrows that as a CommandException.
            boolean overviewReport = jobId == null;

            // get client time zone offset in milliseconds
            int clientOffset = DateTime.now().getZone().getOffset(null);

            // this represents the file containing report
            File response;

            ReportingManagement service = context.getAdaptorBuilder().build(ReportingManagement.class);

            // if we don't send it by mail
            if (sendByEmail == false) {
                if (overviewReport) {
                    response = service.createGroupReport(null, null, null, clientOffset, null);
                } else {
                    response = service.createJobReport(Long.valueOf(jobId), null, null, null, clientOffset, null);
                }

                // place it either in current directory (default) or some specified where the user wants it
                if (saveToFile) {
                    return handleFileResponse(response, context.getOptionValue("save-to"));
                } else {
                    // Without save-to, the report goes to the JVM working directory, made absolute
                    // before it is handed over.
                    String currentDir = System.getProperty("user.dir");
                    return handleFileResponse(response, new File(currentDir).getAbsolutePath());
                }
            } else {
                // this parameter must be non-null for this command
                String targetEmail = context.getOptionValue("send-by-email");

                if (overviewReport) {
                    service.createAndSendGroupReport(targetEmail, clientOffset, false, false);
                } else {
                    service.createAndSendJobReport(Long.valueOf(jobId), targetEmail, clientOffset);
                }

                // The email branch keeps no file; the response is built from the address alone.
                return handleEmailResponse(targetEmail);
            }
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
