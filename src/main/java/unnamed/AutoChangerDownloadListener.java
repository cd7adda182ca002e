/*
 * Handles the two buttons of the auto wallpaper changer screen, acting on the activity passed at
 * construction. The download path checks connectivity, then the selection count, shows a loading
 * dialog, empties the shared path list and hands the work to a background coroutine, so the click
 * itself returns at once.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity;

import premium.ui.PremiumActivity;

import app.listeners.DownloadWallpapersJob;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 0 goes back, and kind 1 starts downloading the selected wallpapers. Any
 * other kind throws NullPointerException on click.
 */
public final class AutoChangerDownloadListener implements View.OnClickListener {

    public final int kind;

    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                ((AutoWallpaperChangerActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                break;

            case 1:
                // Connectivity is checked first, so with no network neither the selection count
                // nor the download is reached.
                if (((AutoWallpaperChangerActivity) activity).isNetworkAvailable()) {
                    ((AutoWallpaperChangerActivity) activity).logItemSelected("Connected with internet and done selecting auto wallpaper changer images");
                    // At least two selections are needed: with exactly one selected, size() is 1
                    // and the toast below is shown instead of downloading.
                    if (((AutoWallpaperChangerActivity) activity).selectedWallpapers.size()>1){
                        PremiumActivity.getLoadingDialog().show((AutoWallpaperChangerActivity) activity, "Downloading ...");
                        // The paths are static and are emptied before each download starts, so
                        // images from an earlier run are not mixed into the new one.
                        AutoWallpaperChangerActivity.wallpaperPaths.clear();
                        // The job runs on the IO dispatcher in a new scope of its own, so it is
                        // not bound to the activity's lifecycle and onClick does not wait for it.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DownloadWallpapersJob((AutoWallpaperChangerActivity) activity).run(continuation));
                    } else {
                        Toast.makeText((AutoWallpaperChangerActivity) activity, "You need to select more than 1 wallpaper.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText((AutoWallpaperChangerActivity) activity, "You are not connected to internet",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                throw null;
        }
    }

    public AutoChangerDownloadListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
