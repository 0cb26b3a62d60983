// Working replacement for NiceSpinner (not served by any registry): only the members this app calls.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app only inflates this view from a layout (MyNoticeRoleActivity_ViewBinding binds it) and
 * calls nothing on it, so it is a TextView with the layout constructor.
 */
public class NiceSpinner extends TextView {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
