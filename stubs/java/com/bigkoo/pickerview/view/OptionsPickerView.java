// Working replacement for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of two linked wheels: the first shows options1, the second the options2 list of the
 * item chosen in the first (reset to its first entry whenever the first wheel moves). Confirm
 * reports both positions to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final PickerDialog dialog;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;

    /** Used by OptionsPickerBuilder.build(). */
    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        this.context = context;
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showSecondWheelFor(index);
            }
        });
        LinearLayout row = new LinearLayout(context);
        row.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The picker opens in an Android Dialog built by PickerDialog, whereas Android-PickerView
        // by default adds its picker to the activity's decor view, sliding up from the bottom,
        // unless dialog mode is chosen.
        dialog = new PickerDialog(context, row, new PickerDialog.ConfirmAction() {
            @Override
            public void onConfirm(View confirmButton) {
                if (options1.isEmpty()) {
                    return;
                }
                int second = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
                listener.onOptionsSelect(wheel1.getValue(), second, 0, confirmButton);
            }
        });
    }

    private WheelView newWheel() {
        WheelView wheel = new WheelView(context, null);
        wheel.setCyclic(false);
        return wheel;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        options1 = options1Items == null ? new ArrayList<T>() : options1Items;
        options2 = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<T>(options1));
        wheel1.setCurrentItem(0);
        wheel1.setVisibility(options1.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        showSecondWheelFor(0);
    }

    private void showSecondWheelFor(int index) {
        List<T> items = options2 == null || index >= options2.size() ? null : options2.get(index);
        if (items == null || items.isEmpty()) {
            wheel2.setVisibility(View.INVISIBLE);
            return;
        }
        wheel2.setVisibility(View.VISIBLE);
        wheel2.setAdapter(new ArrayWheelAdapter<T>(items));
        wheel2.setCurrentItem(0);
        wheel2.setCyclic(false);
    }

    public void show() {
        dialog.show();
    }
}
