package com.selvenor.petalarm;

/** Build constants, as the Android build would generate them for this app. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.torvivan.keepPet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "google";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /** The backend's base URL; the system property petalarm.api points it elsewhere (the local server in stubs/). */
    public static final String API_BASE_URL = System.getProperty("petalarm.api", "https://api.example/");
}
