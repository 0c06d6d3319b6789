/*
 * Starts one server per test class on a free port from stubs/server.json and points server.url at
 * it. It runs Cli with System.out swapped, so each run's print lands in output.
 */
import com.company.product.Cli;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Starts the stand-in server for a test class and runs the Cli against it. */
public abstract class StubServerTestBase {

    private static HttpServer server;
    /** What the last run printed. */
    protected String output;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0, new File("stubs/server.json"));
        // This is a process-wide property read on each call, so it must be set before the first
        // run.
        System.setProperty("server.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    protected int run(String... args) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            return Cli.run(args);
        } finally {
            // Restored in finally, so a run that throws still leaves the console and output set.
            System.setOut(console);
            output = printed.toString();
        }
    }
}
