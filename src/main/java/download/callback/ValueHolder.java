/*
 * Mutable holder whose public field carries one untyped value object.
 */
package download.callback;

public class ValueHolder {
    public Object object;

    public ValueHolder( Object object) {
        this.object = object;
    }
}
