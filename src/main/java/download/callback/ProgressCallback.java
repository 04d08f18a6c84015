/*
 * Callback that takes a progress value and returns an int, and receives failures.
 */
package download.callback;

public interface ProgressCallback {
        int updateProgress(Object param);
        void handleExcption(Object param);
}
