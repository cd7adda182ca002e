package app.ui.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DualListBinding {

    public final SwipeRefreshLayout rootView;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final SwipeRefreshLayout secondRefresh;

    /**
     * Both TextViews are dropped. secondRefresh is the last argument and is stored apart from the
     * root SwipeRefreshLayout.
     */
    public DualListBinding(SwipeRefreshLayout root, TextView textView, RecyclerView recyclerView,
            TextView textViewTwo, RecyclerView recyclerViewTwo, SwipeRefreshLayout refreshLayout) {
        this.rootView = root;
        this.firstList = recyclerView;
        this.secondList = recyclerViewTwo;
        this.secondRefresh = refreshLayout;
    }

}
