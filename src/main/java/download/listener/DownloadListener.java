/*
 * Listener for a download's start, loading steps, progress values and completion.
 */
package download.listener;

public interface DownloadListener {
    void loading(int next);

    void onStart();

    void downloadComplete();

    void downProgress(int next);
}
