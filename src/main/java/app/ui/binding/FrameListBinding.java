/*
 * Stores a RecyclerView with its FrameLayout root, exactly as they are passed to the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameListBinding {

    public final FrameLayout rootView;

    public final RecyclerView list;

    public FrameListBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.list = recyclerView;
    }

}
