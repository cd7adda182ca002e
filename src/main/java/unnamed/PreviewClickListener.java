/*
 * Handles clicks on the wallpaper preview screen's buttons, with one listener per action chosen by
 * the int type and the target always cast to PreviewActivity. Each action works on the image at
 * the activity's currentPosition within its pages: opening the customize screen, downloading the
 * large image in a background coroutine, or setting it as live, home, lock or both-screen
 * wallpaper. The two network actions check connectivity first and show a toast when offline, while
 * the wallpaper actions catch any exception and report it in a toast.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gardevex.hdwallpapers.ui.CustomizeActivity;
import com.gardevex.hdwallpapers.ui.PreviewActivity;

import java.util.Objects;

import premium.ui.PremiumActivity;
import app.listeners.DownloadImageCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Maps to 0 customize, 1 download, 2 live wallpaper, 3 or 4 both screens, 5 or 6 lock screen,
     * 7 or 8 home screen; other values throw.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
          switch (type) {
              case 0:
                  ((PreviewActivity) target).getBinding().panel.container.setProgress(0.0f);
                  // The large image URL goes out as the "image" extra; currentPosition must be a
                  // valid index into getPages(), or get() throws.
                  if (((PreviewActivity) target).isNetworkAvailable()) {
                      ((PreviewActivity) target).startActivity(new Intent((PreviewActivity) target,
                              CustomizeActivity.class).putExtra("image",
                              ((PreviewActivity) target).getPages().get(((PreviewActivity) target).currentPosition).getLargeImageUrl()));
                  } else {
                      Toast.makeText((PreviewActivity) target, "You are not connected to internet.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              case 1:
                  ((PreviewActivity) target).getBinding().panel.container.setProgress(0.0f);
                  if (((PreviewActivity) target).isNetworkAvailable()) {
                      // The loading dialog is skipped when the activity is finishing or destroyed,
                      // but the download below still starts.
                      if (!((PreviewActivity) target).isFinishing() && !((PreviewActivity) target).isDestroyed()) {
                          PremiumActivity.getLoadingDialog().show((PreviewActivity) target, "Downloading...");
                      }
                      PreviewActivity previewActivity = (PreviewActivity) target;
                      // URL and activity are read on the main thread before launch, so the
                      // coroutine uses the values captured at click time.
                      String imageUrl = ((PreviewActivity) target).getPages().get(((PreviewActivity) target).currentPosition).getLargeImageUrl();
                      Objects.requireNonNull(previewActivity);
                      // Runs on the IO dispatcher in a new scope built here, so it is not
                      // cancelled when the activity is destroyed; CoroutineStart.DEFAULT schedules
                      // it at once.
                      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DownloadImageCoroutine(previewActivity, imageUrl).invoke(continuation));
                  } else {
                      Toast.makeText((PreviewActivity) target, "You are not connected to internet.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              case 2:
                  // A failure, such as no live wallpaper picker, is logged and told in a toast.
                  try {
                      PreviewActivity activity = (PreviewActivity) target;
                      activity.getAdapter().setLiveWallpaper(((PreviewActivity) target).currentPosition);
                  } catch (Exception e) {
                      e.printStackTrace();
                      Toast.makeText((PreviewActivity) target, "Some Error Occurred.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              // Types 3 and 4 do the same thing, as do 5 and 6, and 7 and 8. Failures in these
              // cases are told too.
              case 3:
              case 4:
                  try {
                      PreviewActivity activity = (PreviewActivity) target;
                      activity.setWallpaperOnBoth();
                  } catch (Exception e) {
                      e.printStackTrace();
                      Toast.makeText((PreviewActivity) target, "Some Error Occurred.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              case 5:
              case 6:
                  try {
                      PreviewActivity activity = (PreviewActivity) target;
                      // FLAG_LOCK applies the image to the lock screen only.
                      activity.setWallpaper(WallpaperManager.FLAG_LOCK);
                  } catch (Exception e) {
                      e.printStackTrace();
                      Toast.makeText((PreviewActivity) target, "Some Error Occurred.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              case 7:
              case 8:
                  try {
                      PreviewActivity activity = (PreviewActivity) target;
                      // FLAG_SYSTEM applies the image to the home screen only.
                      activity.setWallpaper(WallpaperManager.FLAG_SYSTEM);
                  } catch (Exception e) {
                      e.printStackTrace();
                      Toast.makeText((PreviewActivity) target, "Some Error Occurred.", Toast.LENGTH_SHORT).show();
                  }
                  return;
              default:
                  // Any type outside 0 to 8 raises a NullPointerException through throw null.
                  throw null;
          }
    }

    public PreviewClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
