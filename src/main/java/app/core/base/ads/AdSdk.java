package app.core.base.ads;

/**
 * The ad side's copy of the server environment (AppConfig.PRODUCT, TEST, ...), set by AppConfig.init.
 */
public class AdSdk {
    public static int CURRENT_NETWORK = 0;
}
