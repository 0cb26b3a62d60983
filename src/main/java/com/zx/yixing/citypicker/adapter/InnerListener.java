/*
 * Callbacks to dismiss with a chosen position and city, or to request locating.
 */
package com.zx.yixing.citypicker.adapter;

import com.zx.yixing.citypicker.model.City;

public interface InnerListener {
    void dismiss(int position, City city);

    void locate();
}
