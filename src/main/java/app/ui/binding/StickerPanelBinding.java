package app.ui.binding;

import android.widget.LinearLayout;

/**
 * Binds the customize screen's sticker panel.
 */
public final class StickerPanelBinding {

    public final LinearLayout rootView;

    public StickerPanelBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

}
