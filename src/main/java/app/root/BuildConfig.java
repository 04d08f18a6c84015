package app.root;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.feiquan.biansu";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "bmbsuc";

  public static final int VERSION_CODE = 1201011;

  public static final String VERSION_NAME = "1.2.1";
}
