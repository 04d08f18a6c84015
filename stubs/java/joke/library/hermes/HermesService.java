package joke.library.hermes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Hermes IPC library's service (joke.library.hermes, not served): the service a
 * process declares so that others can reach the classes it registered. The in-process
 * {@link Hermes} replacement never binds it; it names the connection.
 */
public abstract class HermesService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class HermesService0 extends HermesService {
    }

    public static class HermesService4 extends HermesService {
    }
}
