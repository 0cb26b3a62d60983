/*
 * Receives a pick's outcome: a chosen city, a locate request, or cancellation.
 */
package com.zx.yixing.citypicker.adapter;

import com.zx.yixing.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City city);

    void onLocate();

    void onCancel();
}
