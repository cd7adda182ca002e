/*
 * Keeps a ConstraintLayout root, its nested app bar binding, a title TextView and a RecyclerView.
 * Each is stored exactly as given to the constructor, with no lookup or null check.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding {

    public final ConstraintLayout rootView;

    public final AppBarBinding appBar;

    public final TextView titleText;

    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(ConstraintLayout rootView, AppBarBinding appBar, TextView titleText,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

}
