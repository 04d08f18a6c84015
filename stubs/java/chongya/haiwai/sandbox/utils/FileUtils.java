package chongya.haiwai.sandbox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the virtual-app engine's FileUtils (chongya.haiwai.sandbox, not published).
 */
public class FileUtils {
    public static void mkdirs(File dir) {
        dir.mkdirs();
    }

    /** Copies the stream into the file and closes the stream. */
    public static void copyFile(InputStream in, File target) throws IOException {
        try (InputStream is = in; OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }
}
