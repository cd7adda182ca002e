/*
 * Handles the splash screen's privacy buttons: kind 0 accepts and moves on to the main screen, and
 * kind 1 opens the policy on top of the splash screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.gardevex.hdwallpapers.ui.MainActivity;
import com.gardevex.hdwallpapers.ui.PrivacyPolicy;
import com.gardevex.hdwallpapers.ui.SplashActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final int kind;

    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                ((SplashActivity) activity).logItemSelected("Privacy Policy Accepted Clicked");
                ((SplashActivity) activity).startActivity(new Intent((SplashActivity) activity, MainActivity.class));
                ((SplashActivity) activity).finish();
                // finish() does not stop this method, so the flag is still saved after the
                // activity is asked to close; apply() writes it in the background.
                Context context = (SplashActivity) activity;
                SharedPreferences.Editor editor = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isPrivacyCheck", true);
                editor.apply();
                break;

            // There is no finish() here, so pressing back from the policy returns to the splash
            // screen.
            case 1:
                ((SplashActivity) activity).logItemSelected("Privacy Policy Clicked");
                ((SplashActivity) activity).startActivity(new Intent((SplashActivity) activity, PrivacyPolicy.class));
                break;

            default:
                throw null;
        }
    }

    public PrivacyPolicyClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
