/*
 * Saves a single job report and the group report into a temporary directory and checks their
 * contents, then checks that saving and mailing together fail.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class ReportJobCommandTest extends StubServerTestBase {

    @Test
    public void savesReports() throws IOException {
        Path dir = Files.createTempDirectory("reports");
        assertEquals(0, run("job", "report", "--job-report", "2", "--save-to", dir.toString()));
        // The file keeps the name the server gave it, here job-2-report.csv.
        assertTrue(Files.readString(dir.resolve("job-2-report.csv")).contains("File shares"));
        // Without --job-report, the group report of all jobs is saved.
        assertEquals(0, run("job", "report", "--save-to", dir.toString()));
        String group = Files.readString(dir.resolve("group-report.csv"));
        assertTrue(group, group.contains("Mail server") && group.contains("File shares") && group.contains("Database"));
    }

    @Test
    public void saveAndMailExcludeEachOther() {
        assertEquals(1, run("job", "report", "--save-to", "x", "--send-by-email", "a@b.c"));
        assertTrue(output, output.contains("not both"));
    }
}
