/*
 * Handles clicks on the main screen's navigation drawer entries, with one listener per entry
 * chosen by the int type it was built with and the target always cast to MainActivity.
 * MainActivity supplies strings, logging, the premium dialog, the context for started activities
 * and the binding whose drawer is closed. Most cases start an intent or open a dialog, then close
 * the drawer from the start edge; the feedback case closes it first and returns from inside its
 * try.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity;
import com.gardevex.hdwallpapers.ui.DisclaimerActivity;
import com.gardevex.hdwallpapers.ui.MainActivity;
import com.gardevex.hdwallpapers.ui.PrivacyPolicy;
import com.gardevex.hdwallpapers.ui.SettingsActivity;

import java.util.Objects;

import app.listeners.DialogDismissClickListener;
import app.listeners.RateAppClickListener;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 auto changer, 1 premium dialog, 2 settings, 3 share, 4 rate dialog, 5
     * feedback email, 6 developer store page, 7 privacy policy, 8 disclaimer.
     */
    public final int type;
    /**
     * Held as Object, but every case casts it to MainActivity, so any other object fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
          switch (type) {
              case 3:
                  ((MainActivity) target).logItemSelected("Menu - Share");
                  // Failures while building or launching the share chooser are only printed, and
                  // the drawer still closes afterwards.
                  try {
                      Intent shareIntent = new Intent(Intent.ACTION_SEND);
                      shareIntent.setType("text/plain");
                      shareIntent.putExtra(Intent.EXTRA_TITLE, ((MainActivity) target).getString(R.string.app_name));
                      shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((MainActivity) target).getString(R.string.app_name));
                      // The link ends with the running package name, so it always points to the
                      // listing of the installed build.
                      shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + ((MainActivity) target).getPackageName());
                      ((MainActivity) target).startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 9999);
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 1:
                  ((MainActivity) target).showPremiumDialog();
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 2:
                  ((MainActivity) target).startActivity(new Intent((MainActivity) target, SettingsActivity.class));
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 0:
                  ((MainActivity) target).startActivity(new Intent(((MainActivity) target), AutoWallpaperChangerActivity.class));
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 4:
                  // Builds the rate dialog from the dialog_rate_us layout; the close and rate
                  // buttons each get a listener that is handed the dialog.
                  MainActivity mainActivity = (MainActivity) target;
                  // Fails early with NullPointerException if the target is null, before any dialog
                  // is created.
                  Objects.requireNonNull(mainActivity);
                  Dialog dialog = new Dialog(mainActivity);
                  dialog.setContentView(R.layout.dialog_rate_us);
                  dialog.setCancelable(true);
                  LottieAnimationView rateAnim = dialog.findViewById(R.id.rate_anim);
                  ((LottieAnimationView) dialog.findViewById(R.id.rate_anim)).playAnimation();
                  // Applied after playback has started; a repeat count of 4 means four repeats
                  // after the first run, five runs in all.
                  rateAnim.setRepeatCount(4);
                  dialog.findViewById(R.id.close_btn).setOnClickListener(new DialogDismissClickListener(dialog));
                  dialog.findViewById(R.id.rate_us_btn).setOnClickListener(new RateAppClickListener(mainActivity, dialog));
                  // Attributes are copied from the dialog's current window so that only the size
                  // changes: full width, and height fitted to the content.
                  WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                  Window DialogWindow = dialog.getWindow();
                  layoutParams.copyFrom(DialogWindow != null ? DialogWindow.getAttributes() : null);
                  layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                  layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                  Window DialogWindow2 = dialog.getWindow();
                  if (DialogWindow2 != null) {
                      // A transparent window background leaves only the layout's own drawing
                      // visible, without the default dialog frame.
                      DialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  }
                  Window DialogWindow3 = dialog.getWindow();
                  if (DialogWindow3 != null) {
                      // Applied before show() so the dialog opens already at the new size.
                      DialogWindow3.setAttributes(layoutParams);
                  }
                  dialog.show();
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 5:
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  ((MainActivity) target).logItemSelected("Menu - Feedback");
                  try {
                      Intent intent = new Intent(Intent.ACTION_SEND);
                      // EXTRA_EMAIL takes an array of recipient addresses rather than a single
                      // string.
                      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                      intent.putExtra(Intent.EXTRA_SUBJECT, ((MainActivity) target).getString(R.string.app_name));
                      // The message/rfc822 type narrows the chooser mostly to email clients.
                      intent.setType("message/rfc822");
                      ((MainActivity) target).startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                      return;
                  } catch (Exception ex2) {
                      ex2.printStackTrace();
                      return;
                  }
              case 6:
                  try {
                      // The first attempt adds NO_HISTORY and MULTIPLE_TASK, so the page stays off
                      // the back stack and opens in its own task.
                      Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps&hl=en-us&gl=us");
                      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                      ((MainActivity) target).startActivity(intent);
                  } catch (ActivityNotFoundException notFound) {
                      // When no activity handles the flagged intent, the same URI is tried again
                      // without flags, and any further error is only printed.
                      try {
                          ((MainActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps&hl=en-us&gl=us")));
                      } catch (Exception ex4) {
                          ex4.printStackTrace();
                      }
                  }
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 7:
                  ((MainActivity) target).startActivity(new Intent((MainActivity) target, PrivacyPolicy.class));
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              case 8:
                  ((MainActivity) target).startActivity(new Intent((MainActivity) target, DisclaimerActivity.class));
                  ((MainActivity) target).getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                  return;
              // Any type outside 0 to 8 reaches throw null, which raises a NullPointerException.
              default:
                  throw null;
          }
    }

    /**
     * Nothing is checked here; a wrong type or target only fails when the view is clicked.
     */
    public MainMenuClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
