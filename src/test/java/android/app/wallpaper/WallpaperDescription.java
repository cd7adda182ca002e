// Stand-in for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names; without it WallpaperManager cannot load on SDK 35.
package android.app.wallpaper;

/**
 * Declares no members; only the type's name has to resolve.
 */
public final class WallpaperDescription {
}
