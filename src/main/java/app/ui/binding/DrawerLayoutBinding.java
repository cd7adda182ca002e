/*
 * Collects a drawer screen: the root DrawerLayout, nested bindings for the content and navigation
 * panels, a TabLayout and a ViewPager. It only stores the references passed to its constructor and
 * does no lookups or null checks.
 */
package app.ui.binding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class DrawerLayoutBinding {

    public final DrawerLayout rootView;

    public final ContentPanelBinding contentLayout;

    public final NavigationPanelBinding navigationPanel;

    public final DrawerLayout drawerLayout;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * navigationView is accepted but is not kept in any field.
     */
    public DrawerLayoutBinding(DrawerLayout rootView, ContentPanelBinding contentLayout,
            NavigationPanelBinding navigationPanel, DrawerLayout drawerLayout, TabLayout tabLayout,
            NavigationView navigationView, ViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.navigationPanel = navigationPanel;
        this.drawerLayout = drawerLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
