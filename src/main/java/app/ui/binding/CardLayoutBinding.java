/*
 * Wraps a ConstraintLayout root that holds an action button, three card containers and a footer
 * text, built from an inflated view by bind. The constructor takes seventeen views but keeps only
 * the root and five others, so bind fills every other position with null. Unlike the app bar
 * binding, no lookup is checked here, so an id that is absent from the layout leaves its field
 * null instead of failing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

public final class CardLayoutBinding {

    public final ConstraintLayout rootView;

    public final AppCompatButton actionButton;

    public final ConstraintLayout firstCard;

    public final ConstraintLayout secondCard;

    public final ConstraintLayout thirdCard;

    public final TextView footerText;

    /**
     * The stored arguments are the root, appCompatButtonOne, the three ConstraintLayouts and
     * textViewEight; shifting a lookup by one position in bind would put it in the wrong field or
     * drop it.
     */
    public CardLayoutBinding(ConstraintLayout rootView, TextView textView, TextView textViewTwo,
            MaterialCardView materialCardView, TextView textViewThree, TextView textViewFour,
            AppCompatButton appCompatButtonOne, ImageView imageView, ImageView imageViewTwo,
            TextView textViewFive, TextView textViewSix, TextView textViewSeven,
            ConstraintLayout constraintLayoutOne, ConstraintLayout constraintLayoutTwo,
            ConstraintLayout constraintLayoutThree, LinearLayout linearLayout,
            TextView textViewEight) {
        this.rootView = rootView;
        this.actionButton = appCompatButtonOne;
        this.firstCard = constraintLayoutOne;
        this.secondCard = constraintLayoutTwo;
        this.thirdCard = constraintLayoutThree;
        this.footerText = textViewEight;
    }

    /**
     * Looks up only the views this binding keeps; the others are passed as null.
     */
    public static CardLayoutBinding bind(View rootView) {
        // The root is cast to ConstraintLayout, so binding any other root type throws
        // ClassCastException.
        return new CardLayoutBinding((ConstraintLayout) rootView, null, null, null, null, null,
                rootView.findViewById(R.id.premium_action_btn), null, null, null, null, null,
                rootView.findViewById(R.id.premium_first_card),
                rootView.findViewById(R.id.premium_second_card),
                rootView.findViewById(R.id.premium_third_card), null,
                rootView.findViewById(R.id.premium_footer_text));
    }

}
