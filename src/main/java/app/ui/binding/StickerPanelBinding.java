/*
 * Stores the sticker panel's views as given, with no lookup. The constructor takes each badge
 * followed by its label, Home before Lock, and the apply button last. This order differs from the
 * order of the field declarations.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the customize screen's sticker panel: the Home and Lock choices (a badge and a label
 * each) and the apply button.
 */
public final class StickerPanelBinding {

    public final LinearLayout rootView;

    public final ImageView homeBadge, lockBadge, applyButton;

    public final TextView homeText, lockText;

    public StickerPanelBinding(LinearLayout rootView, ImageView homeBadge, TextView homeText,
            ImageView lockBadge, TextView lockText, ImageView applyButton) {
        this.rootView = rootView;
        this.homeBadge = homeBadge;
        this.homeText = homeText;
        this.lockBadge = lockBadge;
        this.lockText = lockText;
        this.applyButton = applyButton;
    }

}
