// Working replacement for Android-PickerView (not served by any registry): the plain dialog both pickers use.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** A dialog with a row of wheels above cancel/confirm buttons; confirm runs its action, then closes. */
final class PickerDialog {
    interface ConfirmAction {
        void onConfirm(View confirmButton);
    }

    private final Dialog dialog;

    PickerDialog(Context context, View wheels, final ConfirmAction action) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout buttons = new LinearLayout(context);
        // Both buttons sit together at the right end with no title, unlike Android-PickerView,
        // whose top bar puts cancel at the left, confirm at the right and an optional title
        // between them.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onConfirm(v);
                dialog.dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }
}
