/*
 * Holds the settings screen: a nested app bar, switches for double tap and randomize, rows for
 * interval and premium, and a summary text, all under a ConstraintLayout root. The constructor
 * takes eighteen views but keeps seven, dropping most of the layouts, the image and the three
 * plain Views. Which argument feeds which field is fixed by position, not by type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsLayoutBinding {

    public final ConstraintLayout rootView;

    public final AppBarBinding appBar;

    public final SwitchMaterial doubleTapSwitch;

    public final ConstraintLayout intervalRow;

    public final SwitchMaterial randomizeSwitch;

    public final ConstraintLayout premiumRow;

    public final TextView summaryText;

    /**
     * doubleTapSwitch comes from the sixth argument and randomizeSwitch from the eleventh. Both
     * are SwitchMaterial, so swapping them still compiles but exchanges the two settings.
     */
    public SettingsLayoutBinding(ConstraintLayout rootView, AppBarBinding appBar, TextView textViewOne,
            ConstraintLayout constraintLayoutOne, LinearLayout linearLayoutOne,
            SwitchMaterial switchOne, ConstraintLayout rowOne, ImageView imageOne,
            LinearLayout linearLayoutTwo, ConstraintLayout constraintLayoutThree,
            SwitchMaterial switchTwo, LinearLayout linearLayoutThree,
            ConstraintLayout constraintLayoutFour, TextView summaryText,
            LinearLayout linearLayoutFour, View viewOne, View viewTwo, View viewThree) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.doubleTapSwitch = switchOne;
        this.intervalRow = rowOne;
        this.randomizeSwitch = switchTwo;
        // premiumRow comes from constraintLayoutFour, not constraintLayoutThree, so swapping those two
        // arguments changes which row this field refers to.
        this.premiumRow = constraintLayoutFour;
        this.summaryText = summaryText;
    }

}
