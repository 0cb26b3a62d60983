// Working replacement for the WheelView library (not served by any registry): a wheel of text
// items built on the platform's NumberPicker; only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : null);
        setValue(Math.min(currentItem, getMaxValue()));
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        setValue(item);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // This fires on every value change, including each step of a fling; the library reports a
        // selection only once the wheel settles.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
