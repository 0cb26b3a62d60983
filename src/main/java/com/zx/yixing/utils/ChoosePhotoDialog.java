/*
 * Shows a full-width dialog anchored to the bottom of the screen, with take, open and cancel
 * options for choosing a photo. The constructor inflates the layout and wires the three buttons at
 * once. Cancel dismisses the dialog, while take and open only forward to the listener set by
 * setOnChooseListener, so the caller decides whether to dismiss.
 */
package com.zx.yixing.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zx.yixing.R;

public class ChoosePhotoDialog extends AlertDialog {
    Context context;
    View view;

    TextView tvTake, tvOpen, tvCancle;

    public ChoosePhotoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setText(String take, String open, String cancle) {
        // Leaves the labels unchanged when the take view was not found in the layout.
        if (tvTake == null) {
            return;
        }
        tvTake.setText(take);
        tvOpen.setText(open);
        tvCancle.setText(cancle);
    }

    private void init() {
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        view = LayoutInflater.from(context).inflate(R.layout.layout_choose_photo, null);
        setView(view);
        Window window = this.getWindow();
        window.setContentView(view);
        this.setCanceledOnTouchOutside(true);  //点击外部区域是否关闭
        // Zero decor padding together with the MATCH_PARENT width makes the panel reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);  //设置宽度全屏时候需要设置此参数，不然不会全屏
        window.setGravity(Gravity.BOTTOM);   //这里设置显示在底部
        tvTake = view.findViewById(R.id.choose_photo_tv_take);
        tvOpen = view.findViewById(R.id.choose_photo_tv_open);
        tvCancle = view.findViewById(R.id.choose_photo_tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap on open or take does nothing and the dialog stays
                // shown.
                if (onChooseListener != null) {
                    onChooseListener.open();
                }
            }
        });
        tvTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onChooseListener != null) {
                    onChooseListener.take();
                }
            }
        });
    }

    public interface OnChooseListener {
        void take();

        void open();
    }

    /**
     * Null until setOnChooseListener is called; it is read at click time, so it may be set before
     * or after show.
     */
    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
