/*
 * Checks password logins and second-factor logins through the Cli against the server data file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginCommandTest extends StubServerTestBase {

    @Test
    public void passwordLogin() {
        assertEquals(0, run("login", "--username", "admin", "--password", "admin"));
        assertEquals(1, run("login", "--username", "admin", "--password", "wrong"));
        // output holds only the last run's print, so this checks the failed login's message.
        assertTrue(output, output.contains("Login failed: wrong username or password"));
    }

    @Test
    public void secondFactor() {
        assertEquals(0, run("login", "--username", "alice", "--password", "secret", "--token", "123456"));
        assertEquals(1, run("login", "--username", "alice", "--password", "secret"));
        assertTrue(output, output.contains("give the code with --token"));
    }
}
