package es.caldevo.matchpoint.appclient.hebron;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "es.caldevo.matchpoint.appclient.padellifemiami";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 85;
  public static final String VERSION_NAME = "8.5";
}
