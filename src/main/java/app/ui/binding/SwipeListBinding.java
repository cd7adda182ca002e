/*
 * Groups a ConstraintLayout root, its nested app bar, a RecyclerView, a SwipeRefreshLayout and a
 * LinearLayout empty container.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeListBinding {

    public final ConstraintLayout rootView;

    public final AppBarBinding appBar;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout categoriesSwipe;

    public final LinearLayout emptyContainer;

    /**
     * The refreshLayout argument is stored as categoriesSwipe; every other argument keeps its name
     * as a field.
     */
    public SwipeListBinding(ConstraintLayout rootView, AppBarBinding appBar,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            LinearLayout emptyContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.categoriesSwipe = refreshLayout;
        this.emptyContainer = emptyContainer;
    }

}
