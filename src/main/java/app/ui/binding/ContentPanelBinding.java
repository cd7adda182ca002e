/*
 * Holds direct references to the app bar's views, so callers need no repeated lookups. bind casts
 * the given root to AppBarLayout and finds each child by id. The constructor stores every argument
 * as given, so a field is null when findViewById finds no view with that id. The binding keeps no
 * state of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

/**
 * Binds the main screen's app bar: the toolbar with its buttons and the search bar that replaces
 * it.
 */
public final class ContentPanelBinding {

    public final AppBarLayout rootView;

    public final Toolbar mainToolbar;

    public final ImageView menuButton;

    public final ImageView premiumButton;

    public final ImageView viewModeToggle;

    public final ImageView searchButton;

    public final LinearLayout searchView;

    public final ImageView searchBack;

    public final EditText searchEd;

    public final ImageView searchGo;

    public ContentPanelBinding(AppBarLayout rootView, Toolbar mainToolbar, ImageView menuButton,
            ImageView premiumButton, ImageView viewModeToggle, ImageView searchButton,
            LinearLayout searchView, ImageView searchBack, EditText searchEd, ImageView searchGo) {
        this.rootView = rootView;
        this.mainToolbar = mainToolbar;
        this.menuButton = menuButton;
        this.premiumButton = premiumButton;
        this.viewModeToggle = viewModeToggle;
        this.searchButton = searchButton;
        this.searchView = searchView;
        this.searchBack = searchBack;
        this.searchEd = searchEd;
        this.searchGo = searchGo;
    }

    /**
     * Throws ClassCastException if rootView is not an AppBarLayout; each id is searched in the
     * root's whole subtree, not only among its direct children.
     */
    public static ContentPanelBinding bind(View rootView) {
        return new ContentPanelBinding((AppBarLayout) rootView,
                rootView.findViewById(R.id.main_toolbar), rootView.findViewById(R.id.menu_btn),
                rootView.findViewById(R.id.premium_btn), rootView.findViewById(R.id.view_mode_toggle),
                rootView.findViewById(R.id.search_btn), rootView.findViewById(R.id.search_view),
                rootView.findViewById(R.id.search_back), rootView.findViewById(R.id.search_ed),
                rootView.findViewById(R.id.search_go));
    }

}
