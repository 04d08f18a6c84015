/*
 * Mutable holder whose public field carries one status string.
 */
package download.callback;

public class StatusHolder {
    public String status;

    public StatusHolder(String status) {
        this.status = status;
    }
}
