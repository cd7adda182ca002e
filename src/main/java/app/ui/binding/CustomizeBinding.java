/*
 * Groups the add-text dialog's views into one object of final fields. There is no bind or inflate
 * method, so the caller finds each view and passes it in; nothing is looked up or checked here.
 * The ten swatches come first, in the alphabetical order of their field names, followed by the
 * four images, then the font row from heading to right arrow.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds the add-text dialog: the ten colour swatches, the palette, the font chooser and the text
 * field. Every argument is stored as given.
 */
public final class CustomizeBinding {

    public final ConstraintLayout rootView;

    /**
     * All ten swatches share the LinearLayout type, so swapping two of them in a constructor call
     * still compiles but pairs each field with the wrong colour.
     */
    public final LinearLayout colorBabyPink, colorBlack, colorBlue, colorCyan, colorOrange,
            colorPink, colorPurple, colorSeaGreen, colorWhite, colorYellow;

    /**
     * These four ImageViews are taken by the constructor in this same order.
     */
    public final ImageView dialogOpenColorPallet, dialogTextBack, dialogTextColorBack, fabDone;

    public final TextView fontHeading;

    public final ImageView fontLeft;

    public final TextView fontName;

    public final ImageView fontRight;

    public final LinearLayout selectColorLayout;

    public final ConstraintLayout topLayout;

    public final EditText userTextEd;

    /**
     * With twenty-one parameters, many of the same type, the compiler cannot catch a misordered
     * call, so match each argument to the field it lands in.
     */
    public CustomizeBinding(ConstraintLayout rootView, LinearLayout colorBabyPink,
            LinearLayout colorBlack, LinearLayout colorBlue, LinearLayout colorCyan,
            LinearLayout colorOrange, LinearLayout colorPink, LinearLayout colorPurple,
            LinearLayout colorSeaGreen, LinearLayout colorWhite, LinearLayout colorYellow,
            ImageView dialogOpenColorPallet, ImageView dialogTextBack,
            ImageView dialogTextColorBack, ImageView fabDone, TextView fontHeading,
            ImageView fontLeft, TextView fontName, ImageView fontRight,
            LinearLayout selectColorLayout, ConstraintLayout topLayout, EditText userTextEd) {
        this.rootView = rootView;
        this.colorBabyPink = colorBabyPink;
        this.colorBlack = colorBlack;
        this.colorBlue = colorBlue;
        this.colorCyan = colorCyan;
        this.colorOrange = colorOrange;
        this.colorPink = colorPink;
        this.colorPurple = colorPurple;
        this.colorSeaGreen = colorSeaGreen;
        this.colorWhite = colorWhite;
        this.colorYellow = colorYellow;
        this.dialogOpenColorPallet = dialogOpenColorPallet;
        this.dialogTextBack = dialogTextBack;
        this.dialogTextColorBack = dialogTextColorBack;
        this.fabDone = fabDone;
        this.fontHeading = fontHeading;
        this.fontLeft = fontLeft;
        this.fontName = fontName;
        this.fontRight = fontRight;
        this.selectColorLayout = selectColorLayout;
        this.topLayout = topLayout;
        this.userTextEd = userTextEd;
    }

}
