package host;

/** Points the app's base-URL settings (ConfigProperties keys) at the server stand-in. */
public final class Servers {
    static final String[] KEYS = {
        "API_DOMAIN", "BAMEN_USER_DOMAIN", "BAMEN_LAYOUT_DOMAIN", "BAMEN_FORUM_DOMAIN",
        "PUBLIC_REPORT_DOMAIN", "TAURUS_DOMAIN", "BAMEN_H5_DOMAIN", "AD_SDK_DOMAIN"
    };

    private Servers() {}

    public static void pointAppAt(String baseUrl) {
        for (String key : KEYS) System.setProperty(key, baseUrl);
    }
}
