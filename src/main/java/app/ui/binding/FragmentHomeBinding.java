/*
 * Inflates the home fragment layout and exposes its two lists and the pull-to-refresh container.
 * inflate hands the inflated root to the constructor. The constructor keeps the lists and the
 * refresh layout and drops the two heading TextViews. rootView and swipeRefresh are the same
 * object, so a listener set through either field affects both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

public final class FragmentHomeBinding {

    public final SwipeRefreshLayout rootView;

    public final RecyclerView categoriesRv;

    public final RecyclerView popularRv;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Both TextViews are dropped. swipeRefresh is the last argument and is stored apart from the
     * root SwipeRefreshLayout.
     */
    public FragmentHomeBinding(SwipeRefreshLayout root, TextView textView, RecyclerView recyclerView,
            TextView textViewTwo, RecyclerView recyclerViewTwo, SwipeRefreshLayout refreshLayout) {
        this.rootView = root;
        // categories_rv reaches categoriesRv, and popular_rv reaches popularRv, matched by
        // argument position rather than by name.
        this.categoriesRv = recyclerView;
        this.popularRv = recyclerViewTwo;
        this.swipeRefresh = refreshLayout;
    }

    /**
     * The layout's root is the refresh layout, so it is passed as both root and refresh layout.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the layout root,
        // so the casts below then need the parent itself to be a SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
        return new FragmentHomeBinding((SwipeRefreshLayout) root,
                root.findViewById(R.id.categories_text), root.findViewById(R.id.categories_rv),
                root.findViewById(R.id.popular_text), root.findViewById(R.id.popular_rv),
                (SwipeRefreshLayout) root);
    }

}
