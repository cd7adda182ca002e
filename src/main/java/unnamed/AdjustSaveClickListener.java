package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.gardevex.hdwallpapers.ui.AdjustActivity;

import premium.ui.PremiumActivity;

/**
 * A class which implements onClick method listener for Adjust Activity
 */
public final class AdjustSaveClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 are handled, and both run the same save, so any
     * other value throws a NullPointerException on the first click.
     */
    public final int kind;

    /**
     * These are held as Object and cast on every click, so a wrong type fails with
     * ClassCastException only when the button is pressed.
     */
    public final Object activity, bitmap, dialog;


    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                PremiumActivity.getLoadingDialog().show((AdjustActivity) activity, "");
                ((AdjustActivity) activity).saveBitmap((Bitmap) bitmap, 1);
                // The loading dialog is closed right after saveBitmap returns, before the dialog
                // passed in is dismissed.
                PremiumActivity.getLoadingDialog().dismiss();
                ((Dialog) dialog).dismiss();
                break;

            case 1:
                PremiumActivity.getLoadingDialog().show((AdjustActivity) activity, "");
                ((AdjustActivity) activity).saveBitmap((Bitmap) bitmap, 1);
                PremiumActivity.getLoadingDialog().dismiss();
                ((Dialog) dialog).dismiss();
                break;

            default:
                throw null;
        }
    }

    /**
     * Constructor which needs button kind, activity, bitmap and dialog
     * @param kind is the button kind
     * @param activity is the activity for in which the button is clicked.
     * @param bitmap is the bitmap which is saved.
     * @param dialog is the dialog which is dismissed after saving.
     */
    public AdjustSaveClickListener(int kind, Object activity, Object bitmap, Object dialog){
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }
}
