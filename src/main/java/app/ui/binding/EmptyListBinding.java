/*
 * Pairs a RecyclerView with a LinearLayout empty state, under a SwipeRefreshLayout root.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class EmptyListBinding {

    public final SwipeRefreshLayout rootView;

    public final LinearLayout emptyState;

    public final RecyclerView list;

    /**
     * rootView and secondRefresh are both SwipeRefreshLayouts taken from separate arguments;
     * nothing here checks whether they are the same view.
     */
    public final SwipeRefreshLayout secondRefresh;

    public EmptyListBinding(SwipeRefreshLayout root, LinearLayout linearLayout,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.rootView = root;
        this.emptyState = linearLayout;
        this.list = recyclerView;
        this.secondRefresh = refreshLayout;
    }

}
