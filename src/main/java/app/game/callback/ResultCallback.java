/*
 * Generic single-method callback that hands over one result of type T.
 */
package app.game.callback;

public interface ResultCallback<T> {
    public abstract void onResult(T data);
}
