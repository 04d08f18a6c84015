package joke.library.hermes;

/**
 * Stand-in for the Hermes IPC library's connection listener (joke.library.hermes, not served).
 */
public abstract class HermesListener {
    public abstract void onHermesConnected(Class<? extends HermesService> service);

    public void onHermesConnectedFail() {
    }
}
