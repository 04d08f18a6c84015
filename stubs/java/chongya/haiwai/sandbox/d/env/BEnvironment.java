package chongya.haiwai.sandbox.d.env;

import java.io.File;

import chongya.haiwai.sandbox.BlackBoxCore;

/**
 * Stand-in for the virtual-app engine's BEnvironment (chongya.haiwai.sandbox, not published): the
 * folders the engine keeps on the device's storage.
 */
public class BEnvironment {
    /** The external storage that the apps of one user see as theirs. */
    public static File getExternalUserDir(int userId) {
        return new File(BlackBoxCore.getContext().getExternalFilesDir(null), "blackbox/external/" + userId);
    }
}
