/*
 * Collects the drawer's nine menu TextViews under their LinearLayout root. bind casts the root and
 * finds each item by id. It passes them in a fixed order, which the constructor stores into the
 * matching fields. A missing id leaves its field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

/**
 * Binds the drawer's menu items, in the order of their MainMenuClickListener types 0 to 8.
 */
public final class NavigationPanelBinding {

    public final LinearLayout rootView;

    public final TextView autoChanger;

    public final TextView premium;

    public final TextView settings;

    public final TextView share;

    public final TextView rateUs;

    public final TextView feedback;

    public final TextView moreApps;

    public final TextView privacyPolicy;

    public final TextView disclaimer;

    public NavigationPanelBinding(LinearLayout rootView, TextView autoChanger, TextView premium,
            TextView settings, TextView share, TextView rateUs, TextView feedback,
            TextView moreApps, TextView privacyPolicy, TextView disclaimer) {
        this.rootView = rootView;
        this.autoChanger = autoChanger;
        this.premium = premium;
        this.settings = settings;
        this.share = share;
        this.rateUs = rateUs;
        this.feedback = feedback;
        this.moreApps = moreApps;
        this.privacyPolicy = privacyPolicy;
        this.disclaimer = disclaimer;
    }

    public static NavigationPanelBinding bind(View rootView) {
        // Argument order decides which view each field holds. menu_auto_changer must stay first
        // and menu_disclaimer last, or the fields no longer line up with types 0 to 8. A new item
        // needs a field, a parameter and a lookup, each placed at its type number.
        return new NavigationPanelBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.menu_auto_changer), rootView.findViewById(R.id.menu_premium),
                rootView.findViewById(R.id.menu_settings), rootView.findViewById(R.id.menu_share),
                rootView.findViewById(R.id.menu_rate_us), rootView.findViewById(R.id.menu_feedback),
                rootView.findViewById(R.id.menu_more_apps),
                rootView.findViewById(R.id.menu_privacy_policy),
                rootView.findViewById(R.id.menu_disclaimer));
    }

}
