// Empty stand-in for an Android 16 class that Robolectric's wallpaper shadow names and android-all 35 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
