// Working replacement for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the positions confirmed in an OptionsPickerView: options1 in the first list, options2 in
 * the second list of that item; options3 is always 0 (there is no third wheel). v is the confirm
 * button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
