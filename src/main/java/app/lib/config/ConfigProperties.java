package app.lib.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: the server base URLs and keys, read from config.properties shipped beside this
 * class. initEnv(env) picks the environment: a key "ENV.NAME" wins over the plain "NAME". A System
 * property named like the key overrides both (this is how a test or a run points the app at a server).
 */
public class ConfigProperties {
    private static final Properties PROPERTIES = new Properties();
    private static String env = "PRODUCT";

    static {
        try (InputStream in = ConfigProperties.class.getResourceAsStream("config.properties")) {
            if (in != null) PROPERTIES.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initEnv(String environment) {
        env = environment;
    }

    public static String getProperty(String key) {
        String value = System.getProperty(key);
        if (value == null) value = PROPERTIES.getProperty(env + "." + key);
        if (value == null) value = PROPERTIES.getProperty(key, "");
        return value;
    }
}
