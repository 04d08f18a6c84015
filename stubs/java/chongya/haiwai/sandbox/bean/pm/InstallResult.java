package chongya.haiwai.sandbox.bean.pm;

/**
 * Stand-in for the virtual-app engine's install result (chongya.haiwai.sandbox, not published):
 * whether an install worked, a message and the installed package.
 */
public class InstallResult {
    public boolean success;
    public String msg;
    public String packageName;

    public InstallResult() {
    }

    public InstallResult(boolean success, String msg, String packageName) {
        this.success = success;
        this.msg = msg;
        this.packageName = packageName;
    }
}
