package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's session under the start command: boots it from the launcher, then runs the commands
 * typed on standard input, one a line, until quit or the end of the input. Run by {@link StartMain}
 * (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartSession {
    @Test
    public void run() throws Exception {
        Host host = new Host(System.out);
        host.launch();
        System.out.println("started " + (host.current() == null ? "nothing" : host.current().getClass().getName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                if (!host.exec(line)) break;
            } catch (Exception | Error e) {
                System.out.println("failed: " + e);
            }
        }
    }
}
