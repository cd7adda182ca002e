/*
 * Inflates the time interval dialog and holds its five radio options and two buttons. inflate
 * builds the layout with no parent, so the view comes back detached and ready to be set as a
 * dialog's content. The root must be a LinearLayout, or the cast fails. The options follow their
 * ids time_interval_1 to time_interval_5 in order, so code reading the checked option can map its
 * position to an interval.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

/**
 * Binds the time interval dialog: five options, 10 Minutes to 4 Hours, and its two buttons.
 */
public final class TimeIntervalDialogBinding {

    public final LinearLayout rootView;

    public final RadioButton timeInterval1;

    public final RadioButton timeInterval2;

    public final RadioButton timeInterval3;

    public final RadioButton timeInterval4;

    public final RadioButton timeInterval5;

    public final Button timeIntervalButtonCancel;

    public final Button timeIntervalButtonSave;

    public TimeIntervalDialogBinding(LinearLayout rootView, RadioButton timeInterval1,
            RadioButton timeInterval2, RadioButton timeInterval3, RadioButton timeInterval4,
            RadioButton timeInterval5, Button timeIntervalButtonCancel,
            Button timeIntervalButtonSave) {
        this.rootView = rootView;
        this.timeInterval1 = timeInterval1;
        this.timeInterval2 = timeInterval2;
        this.timeInterval3 = timeInterval3;
        this.timeInterval4 = timeInterval4;
        this.timeInterval5 = timeInterval5;
        this.timeIntervalButtonCancel = timeIntervalButtonCancel;
        this.timeIntervalButtonSave = timeIntervalButtonSave;
    }

    public static TimeIntervalDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, so
        // the dialog window that receives the view decides its size.
        View root = inflater.inflate(R.layout.dialog_time_interval, null, false);
        // Cancel comes before save in the arguments, the same order as the fields.
        return new TimeIntervalDialogBinding((LinearLayout) root,
                root.findViewById(R.id.time_interval_1), root.findViewById(R.id.time_interval_2),
                root.findViewById(R.id.time_interval_3), root.findViewById(R.id.time_interval_4),
                root.findViewById(R.id.time_interval_5),
                root.findViewById(R.id.time_interval_button_cancel),
                root.findViewById(R.id.time_interval_button_save));
    }

}
