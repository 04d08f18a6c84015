/*
 * Holds one boolean that is set at construction and never changed afterward.
 */
package app.feature.model;

public final class FlagHolder {

    public final boolean flag;

    public FlagHolder(boolean flag) {
        super();

        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
