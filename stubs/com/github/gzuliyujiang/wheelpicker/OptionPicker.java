// Stand-in for the wheel picker library: a dialog with one wheel (the framework's NumberPicker)
// showing the options' text; confirming hands the picked position and item to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private List<?> data = new ArrayList<>();
    private int defaultPosition;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    public void show() {
        // The stub builds the picker from the framework's NumberPicker inside a plain AlertDialog,
        // unlike the library, which shows its own wheel view in its own dialog.
        final NumberPicker wheel = wheel(activity);
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(data.get(i));
        }
        fill(wheel, texts);
        wheel.setValue(defaultPosition);
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOptionPickedListener != null && !data.isEmpty()) {
                            onOptionPickedListener.onOptionPicked(wheel.getValue(), data.get(wheel.getValue()));
                        }
                    }
                })
                .show();
    }

    static NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        // The texts are picked, not typed.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /**
     * Puts texts on the wheel and selects the first; an empty list shows one blank row.
     */
    static void fill(NumberPicker wheel, String[] texts) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        wheel.setValue(0);
    }
}
