// Working replacement for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog of NumberPicker wheels for the fields the builder's type selects (year 1900-2100,
 * month, day, hour, minute, second), starting at the current time. A field without a wheel keeps
 * the current time's value. Confirm reports the chosen moment to the OnTimeSelectListener.
 */
public class TimePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2;
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final PickerDialog dialog;

    /** Used by TimePickerBuilder.build(). */
    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener listener) {
        Calendar now = Calendar.getInstance();
        int[] start = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            wheel.setValue(start[i]);
            wheels[i] = wheel;
            if (type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        wheels[YEAR].setOnValueChangedListener(monthChanged);
        wheels[MONTH].setOnValueChangedListener(monthChanged);
        fitDays();

        dialog = new PickerDialog(context, row, new PickerDialog.ConfirmAction() {
            @Override
            public void onConfirm(View confirmButton) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                        wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
                listener.onTimeSelect(chosen.getTime(), confirmButton);
            }
        });
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, 1);
        wheels[DAY].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
