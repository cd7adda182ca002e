/*
 * Binds a list panel: a ConstraintLayout root with a nested app bar, a LinearLayout for the empty
 * state and a RecyclerView. Each argument is stored unchanged in the field with the same name.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding {

    public final ConstraintLayout rootView;

    public final AppBarBinding appBar;

    public final LinearLayout emptyState;

    public final RecyclerView recyclerView;

    public ListPanelBinding(ConstraintLayout rootView, AppBarBinding appBar, LinearLayout emptyState,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
    }

}
