/*
 * Handles clicks on the settings screen, with the int type picking one of three actions and the
 * target always cast to SettingsActivity. The actions are going back through the back-pressed
 * dispatcher, logging and showing the premium dialog, or opening a time interval dialog. That
 * dialog preselects the radio option matching the string stored under prefTimeInterval in the
 * HDWallpapers preferences and leaves saving to TimeIntervalClickListener, which gets the binding
 * to read the choice.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gardevex.hdwallpapers.ui.SettingsActivity;

import app.ui.binding.TimeIntervalDialogBinding;
import app.listeners.DismissClickListener;
import app.listeners.TimeIntervalClickListener;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * 0 goes back, 1 shows the premium dialog, 2 opens the time interval dialog; other values
     * throw.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View it) {
          switch (type) {
              case 0:
                  ((SettingsActivity) target).getOnBackPressedDispatcher().onBackPressed();
                  return;
              case 1:
                  ((SettingsActivity) target).logItemSelected("Show Premium Dialog Clicked");
                  ((SettingsActivity) target).showPremiumDialog();
                  return;
              case 2:
                  ((SettingsActivity) target).logItemSelected("Show Time interval clicked");
                  final Dialog timeIntervalDialog = new Dialog((SettingsActivity) target);
                  // The binding is inflated with the activity's inflater and kept so that the save
                  // listener can read which option is checked.
                  TimeIntervalDialogBinding dialogBinding = TimeIntervalDialogBinding.inflate(((SettingsActivity) target).getLayoutInflater());
                  timeIntervalDialog.setContentView(dialogBinding.rootView);
                  timeIntervalDialog.setCancelable(true);
                  // An unset preference yields the empty default, which falls through to the
                  // default branch below.
                  String timeInterval = ((SettingsActivity) target).getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).getString("prefTimeInterval", "");
                  // The null guard covers a stored null, since a switch on a null String throws
                  // NullPointerException. For example, "4 Hours" checks timeInterval5, while an
                  // empty or unknown value checks timeInterval1, the same option as "10 Minutes".
                  switch (timeInterval != null ? timeInterval : "") {
                      case "2 Hours":
                          dialogBinding.timeInterval4.setChecked(true);
                          break;
                      case "30 Minutes":
                          dialogBinding.timeInterval2.setChecked(true);
                          break;
                      case "4 Hours":
                          dialogBinding.timeInterval5.setChecked(true);
                          break;
                      case "10 Minutes":
                          dialogBinding.timeInterval1.setChecked(true);
                          break;
                      case "1 Hour":
                          dialogBinding.timeInterval3.setChecked(true);
                          break;
                      default:
                          dialogBinding.timeInterval1.setChecked(true);
                          break;
                  }
                  // Cancel only gets the dialog, while Save also gets the activity and the
                  // binding.
                  dialogBinding.timeIntervalButtonCancel.setOnClickListener(new DismissClickListener(timeIntervalDialog));
                  dialogBinding.timeIntervalButtonSave.setOnClickListener(new TimeIntervalClickListener((SettingsActivity) target, dialogBinding, timeIntervalDialog));
                  // Window attributes are copied so that only the size changes: full width, with
                  // height fitted to the content.
                  WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                  Window DialogWindow = timeIntervalDialog.getWindow();
                  layoutParams.copyFrom(DialogWindow != null ? DialogWindow.getAttributes() : null);
                  layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                  layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                  Window DialogWindow2 = timeIntervalDialog.getWindow();
                  if (DialogWindow2 != null) {
                      // A transparent background leaves only the inflated layout visible, without
                      // the default dialog frame.
                      DialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  }
                  Window DialogWindow3 = timeIntervalDialog.getWindow();
                  if (DialogWindow3 != null) {
                      // The new size is applied before show(), so the dialog opens already
                      // resized.
                      DialogWindow3.setAttributes(layoutParams);
                  }
                  timeIntervalDialog.show();
                  return;
              default:
                  // Any type other than 0, 1 or 2 raises a NullPointerException through throw
                  // null.
                  throw null;
          }
    }

    public SettingsClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
