/*
 * Switches the customize screen between its color panel and its top controls, with kind 0 opening
 * the panel and kind 1 closing it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.binding.CustomizeBinding;

public final class ColorPanelToggleListener implements View.OnClickListener {

    public final int kind;

    public final Object bind;

    @Override
    public final void onClick(View it) {
        switch(kind) {
            case 0:
                LinearLayout colorLayout = ((CustomizeBinding) bind).selectColorLayout;
                colorLayout.setVisibility(View.VISIBLE);

                ViewGroup topLayout = ((CustomizeBinding) bind).topLayout;
                // INVISIBLE keeps the top layout's space in the layout, so the screen does not
                // reflow while the panel is open.
                topLayout.setVisibility(View.INVISIBLE);
                break;

            case 1:
                LinearLayout selectColorLayout = ((CustomizeBinding) bind).selectColorLayout;
                // GONE removes the panel's space entirely while it is closed.
                selectColorLayout.setVisibility(View.GONE);

                ViewGroup topLayout1 = ((CustomizeBinding) bind).topLayout;
                topLayout1.setVisibility(View.VISIBLE);
                break;

            default:
                throw null;
        }
    }

    public ColorPanelToggleListener(int kind, Object bind) {
        this.kind = kind;
        this.bind = bind;
    }
}
