package host;

import java.io.File;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import stubserver.StubServer;

/** The start command: starts the server stand-in, points the app at it, and runs {@link StartSession}. */
public final class StartMain {
    public static void main(String[] args) {
        StubServer server = StubServer.start(new File("stubs/server/data"));
        Servers.pointAppAt(server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        Result result = new JUnitCore().run(StartSession.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
