/*
 * Keeps a ConstraintLayout root and its nested app bar binding; the constructor also accepts a
 * TextView and an ImageView but discards both.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemLayoutBinding {

    public final ConstraintLayout rootView;

    public final AppBarBinding appBar;

    public ItemLayoutBinding(ConstraintLayout rootView, AppBarBinding appBar, TextView textViewOne,
            ImageView imageOne) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

}
