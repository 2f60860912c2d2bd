package android.app.wallpaper;

/**
 * Stand-in for an Android 16 (API 36) class that the test host lacks: Robolectric 4.18.1's
 * WallpaperManager shadow names it in its methods, and the SDK 35 android-all jar does not hold it,
 * so without it WallpaperManager cannot even load under Robolectric. Only on the tests' classpath;
 * the app never uses it.
 */
public final class WallpaperDescription {
}
