/*
 * Handles the color and font buttons of the customize screen, with each listener fixed to one
 * choice by its kind. Color choices look up a color resource, store the resulting int in a shared
 * mutable holder and apply it to the text being edited. The two font choices store whatever
 * chooseFont returns in that same holder without touching the text color. Listeners built with the
 * same holder therefore share one current value, and the last click wins.
 */
package unnamed;

import android.view.View;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;
import com.gardevex.hdwallpapers.ui.CustomizeActivity;

import app.ui.binding.CustomizeBinding;

import kotlin.jvm.internal.Ref;

/**
 * A class which implements Click Listener for the color and font buttons in Customize activity.
 * */
public final class ColorChoiceListener implements View.OnClickListener {

    /**
     * Choices 0 to 6 and 9 to 11 are colors, 7 and 8 are fonts; any other value throws a
     * NullPointerException on click.
     */
    public final int kind;

    /**
     * colorHolder is a Kotlin Ref.IntRef, a boxed int that can be written in place, so the chosen
     * value outlives this call and is visible to anything else holding the same reference.
     */
    public final Object activity, colorHolder, binding;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            // The value is stored first and then read back from the holder, so after the click the
            // text color matches what the holder contains.
            case 0:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.orange);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 1:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.yellow);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 2:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.cyan);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 3:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.seaGreen);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 4:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.purple);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 5:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.blue);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 6:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.babyPink);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;
            // Unlike the color cases, this writes the chooseFont result into the holder and leaves
            // the text color as it was; the only difference from kind 8 is the false flag.
            case 7:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).chooseFont(false, ((CustomizeBinding) binding).fontName);
                break;

            // Same as kind 7, but passes true to chooseFont together with the binding's fontName.
            case 8:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).chooseFont(true, ((CustomizeBinding) binding).fontName);
                break;

            case 9:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.white);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 10:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.black);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            case 11:
                ((Ref.IntRef) colorHolder).element = ((CustomizeActivity) activity).getResources().getColor(R.color.pink);
                ((CustomizeBinding) binding).userTextEd.setTextColor(((Ref.IntRef) colorHolder).element);
                break;

            default:
                throw null;
        }
    }

    /**
     * Constructor which takes button, activity, object(holder) and binding as parameters.
     * @param kind is the button which is clicked.
     * @param activity is the activity in which the button is clicked.
     * @param colorHolder is the color or font which is chosen from the button.
     * @param binding is the binding whose preview text or font name is updated.
     * */
    public ColorChoiceListener(int kind, Object activity, Object colorHolder, Object binding) {
        this.kind = kind;
        this.activity = activity;
        this.colorHolder = colorHolder;
        this.binding = binding;
    }


}
