/*
 * Reads the licensing state snapshot and the license info from the server and prints them as a
 * one-row console table, or a single not-installed line when no license is installed. The
 * allocation cells come from the snapshot's properties map. The target limit mode picks whether
 * the socket count or the VM count is shown, the EC2 instance count fills its own cell, and a
 * missing count is shown as unlimited. getLimitMode repeats the limit-mode lookup on its own and
 * throws a CommandException when no installed license state is available.
 */
package com.company.product.services.command.commands.license;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.licensing.LicensingManagement;
import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints license info from backend.
 */
public class InfoLicenseCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // Both the snapshot and the license info are fetched before the installed check, so
            // the license-info request runs even when nothing is installed.
            LicensingManagement service = context.getAdaptorBuilder().build(LicensingManagement.class);
            LicensingStateDto stateInfo = service.getStateSnapshot();
            LicenseInfoDto licenseInfo = service.getLicenseInfo();

            if (!stateInfo.isInstalled()) {
                getConsoleService().printLine(Lang.get("c.license.not.installed"));
            } else {
                // The capacity is 1 because exactly one row is added.
                List<String[]> lines = new ArrayList<>(1);

                // The stored value is turned into a string and parsed by the enum's valueOf. A
                // missing property becomes the text "null", which valueOf rejects with
                // IllegalArgumentException, and the catch rethrows that as a CommandException.
                LicensingConstants.LIMIT_MODE limitMode = LicensingConstants.LIMIT_MODE.valueOf(String.valueOf(
                        stateInfo.getProperties().get(LicensingConstants.PROPERTY.TARGET_LIMIT_MODE.toString())));
                String allocationShared;
                // Only SOCKET and VM have a matching count property; any other mode shows
                // unknown-allocation text that names the mode.
                switch (limitMode) {
                    case SOCKET: {
                        Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.SOCKET_COUNT.toString());
                        // For example, a SOCKET_COUNT stored as Integer 4 becomes "4" and then
                        // Long 4 for the sockets message, while an absent count shows unlimited.
                        allocationShared = count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.sockets", Long.valueOf(count.toString()));
                        break;
                    }
                    case VM: {
                        Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.VM_COUNT.toString());
                        allocationShared = count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.vms", Long.valueOf(count.toString()));
                        break;
                    }
                    default: {
                        allocationShared = Lang.get("c.license.allocation.unknown", limitMode);
                        break;
                    }
                }

                // The EC2 count is read whatever the limit mode, with the same
                // null-means-unlimited rule.
                Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.EC2_INSTANCE_COUNT.toString());
                String allocationEc2 =  count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.instances", Long.valueOf(count.toString()));

                // An expiresIn of zero is treated as having no expiration.
                boolean hasExpiration = stateInfo.getExpiresIn() != 0;

                // A null licenseInfo shows N/A for owner and serial. The last cell holds the
                // relative expiry time, or an empty string when there is no expiration.
                lines.add(new String[] {
                        licenseInfo == null ? Lang.get("common.na") : licenseInfo.getClient(),
                        licenseInfo == null ? Lang.get("common.na") : licenseInfo.getSerial(),
                        stateInfo.getType().toString(),
                        allocationShared,
                        allocationEc2,
                        hasExpiration ? RenderingUtils.prettyMillisecondsRelated(stateInfo.getExpiresIn()) : ""});

                List<String> headers = CollectionUtils.arlm(Lang.get("c.license.owner"),
                        Lang.get("c.license.serial"), Lang.get("c.license.type"),
                        Lang.get("c.license.allocation.shared"), Lang.get("c.license.allocation.ec2"));

                // The expiry header is appended only when the license expires.
                if (hasExpiration) {
                    headers.add(Lang.get("c.license.expires"));
                }

                getConsoleService().printTable(new PrintTableRequest()
                        .setHeaders(headers)
                        .setLines(lines)
                        .setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
            }

            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * This method builds its own adaptor and fetches only the snapshot, then parses the limit mode
     * by the same rule as run, so a missing property fails the same way.
     */
    public LicensingConstants.LIMIT_MODE getLimitMode(CommandContext context) throws CommandException {
        try {
            LicensingManagement service = context.getAdaptorBuilder().build(LicensingManagement.class);
            LicensingStateDto stateInfo = service.getStateSnapshot();

            // A null snapshot, as well as one reporting no installed license, is turned into the
            // cannot-determine error.
            if (stateInfo == null || !stateInfo.isInstalled()) {
                throw new CommandException(Lang.get("c.license.error.cannot.determine"));
            }

            return LicensingConstants.LIMIT_MODE.valueOf(String.valueOf(stateInfo.getProperties().get(LicensingConstants.PROPERTY.TARGET_LIMIT_MODE.toString())));
        } catch (Throwable t) {
            throw new CommandException(t);
        }
    }
}
