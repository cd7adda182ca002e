package unnamed;

import android.view.View;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;
import com.gardevex.hdwallpapers.ui.CustomizeActivity;

import app.ui.binding.CustomizeBinding;

/**
 * A class which implements Click Listener for the color and font buttons in Customize activity.
 * */
public final class ColorChoiceListener implements View.OnClickListener {

    /**
     * Kinds 0 to 6 and 9 to 11 pick a fixed color resource, and kinds 7 and 8 pick a font. Any
     * other kind throws NullPointerException on click.
     */
    public final int kind;

    /**
     * The chosen value is written into colorHolder, not into this listener. Listeners built with
     * the same holder therefore overwrite each other's choice, and the last click wins.
     */
    public final Object activity, colorHolder, binding;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.orange);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 1:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.yellow);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 2:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.cyan);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 3:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.seaGreen);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 4:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.purple);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 5:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.blue);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 6:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.babyPink);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;
            case 7:
                ((x.m.b.f) colorHolder).e = CustomizeActivity.chooseFont((CustomizeActivity) activity, false, ((CustomizeBinding) binding).fontName);
                break;

            case 8:
                ((x.m.b.f) colorHolder).e = CustomizeActivity.chooseFont((CustomizeActivity) activity, true, ((CustomizeBinding) binding).fontName);
                break;

            // Color kinds resume after the two font kinds, so the color kind numbers are not
            // contiguous: 0 to 6, then 9 to 11.
            case 9:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.white);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 10:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.black);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
                break;

            case 11:
                ((x.m.b.f) colorHolder).e = ((CustomizeActivity) activity).getResources().getColor(R.color.pink);
                ((CustomizeBinding) binding).previewText.setTextColor(((x.m.b.f) colorHolder).e);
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
