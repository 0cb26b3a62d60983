// Working replacement for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Builds a TimePickerView; setType chooses which of year, month, day, hour, minute, second have a wheel. */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Six flags: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        // This stub copies the array and rejects null or any length other than six; the library
        // stores the array as given, without checking it.
        if (type == null || type.length != 6) {
            throw new IllegalArgumentException("type needs 6 flags: year, month, day, hour, minute, second");
        }
        this.type = type.clone();
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, type, listener);
    }
}
