/*
 * Mutable holder whose public field carries one untyped result object.
 */
package download.callback;

public class ResultHolder {
    public Object object;

    public ResultHolder( Object object) {
        this.object = object;
    }
}
