package com.gf.p;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small files on the external storage that the app and the games it starts both read.
 */
public class Utils {
    public static final String JIASU_FILENAME = ".bm_jiasu";
    public static final String PACKAGENAME_FILENAME = ".bm_package";

    private static File external(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** The file's text, or "" when it can't be read. */
    public static String readExternal(String name) {
        try {
            return new String(Files.readAllBytes(external(name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeExternal(String name, String data) {
        try (OutputStream os = new FileOutputStream(external(name))) {
            os.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(InputStream in, File target) {
        try (OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(String from, String to) {
        try (InputStream is = new FileInputStream(from)) {
            copyFile(is, new File(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
