/*
 * Saves the two settings switches to the shared preferences file as the user toggles them, one
 * preference key per kind, and mirrors the new state onto the matching switch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.gardevex.hdwallpapers.ui.SettingsActivity;

import androidx.appcompat.widget.SwitchCompat;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final Object activity;


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any kind other than 0 or 1 throws a NullPointerException before anything is logged or
        // saved.
        switch(kind) {
            case 0: {
                ((SettingsActivity) activity).logItemSelected("Enable/Disable double tap to switch wallpaper");
                Context context = (SettingsActivity) activity;
                SharedPreferences.Editor editor = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit();
                editor.putBoolean("prefDoubleTapEnable", isChecked);
                // apply() updates the preferences in memory at once and writes to disk
                // asynchronously, so the listener returns before the value is stored on disk.
                editor.apply();
                SwitchCompat doubleTapSwitch = ((SettingsActivity) activity).getBinding().doubleTapSwitch;
                // Setting a switch to the state it already has does not fire its change listener
                // again, so mirroring the value here does not loop.
                doubleTapSwitch.setChecked(isChecked);
                break;
            }

            // The braces give each case its own scope, so context and editor can reuse the same
            // names in both cases.
            case 1: {
                ((SettingsActivity) activity).logItemSelected("Randomize Auto Wallpaper Changer");
                Context context = (SettingsActivity) activity;
                SharedPreferences.Editor editor = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit();
                editor.putBoolean("prefRandomize", isChecked);
                editor.apply();
                SwitchCompat randomizeSwitch = ((SettingsActivity) activity).getBinding().randomizeSwitch;
                randomizeSwitch.setChecked(isChecked);
                break;
            }

            default:
                throw null;
        }
    }


    /**
     * Constructor for this class
     * @param kind is the switch kind whether the switch is clicked for double tap or randomize.
     * @param activity is the activity in which the switch is available.
     */
    public SettingsSwitchListener(int kind, Object activity){
        this.kind = kind;
        this.activity = activity;
    }
}
