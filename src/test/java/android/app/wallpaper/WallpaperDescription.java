// Test-only stand-in for an Android 36 class that Robolectric 4.18.1's ShadowWallpaperManager names but SDK 35 lacks.
package android.app.wallpaper;

/** Only lets the shadow load on SDK 35, so WallpaperManager works in tests; nothing uses it. */
public final class WallpaperDescription {
}
