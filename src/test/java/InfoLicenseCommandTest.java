/*
 * Runs license info against the server data file and checks the exit code, the table header and
 * the row of license fields, then checks the limit mode read with no options.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.license.InfoLicenseCommand;

import java.util.Map;

import org.junit.Test;

public class InfoLicenseCommandTest extends StubServerTestBase {

    @Test
    public void printsLicenseTable() {
        assertEquals(0, run("license", "info"));
        String[] lines = output.split("\n");
        assertTrue(output, lines[0].startsWith("Owner") && lines[0].endsWith("Expires"));
        // Expiry is measured from now, so the row accepts either a future or a past span.
        assertTrue(output, lines[1].matches("Example Corp +SN-0042 +SUBSCRIPTION +8 sockets +2 instances +(in .+|.+ ago)"));
    }

    @Test
    public void limitMode() throws CommandException {
        assertEquals(LicensingConstants.LIMIT_MODE.SOCKET, new InfoLicenseCommand().getLimitMode(new CommandContext(Map.of(), false)));
    }
}
