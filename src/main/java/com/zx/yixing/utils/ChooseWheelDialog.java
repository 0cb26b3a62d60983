/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title and a non-cyclic
 * wheel over a copy of the given strings. It reports the picked index and text when sure is
 * tapped. The wheel's selection listener keeps position current as the user scrolls, and
 * setCurItem moves both the wheel and position. The sure button reads position at tap time. Cancel
 * dismisses the dialog, while sure leaves dismissing to the listener.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zx.yixing.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseWheelDialog extends AlertDialog {
    private Context context;
    private String title;
    private TextView tvTitle, tvCancle, tvSure;
    private WheelView wheelView;
    /**
     * Holds its own copy of the caller's list, so later changes to that list don't reach the
     * wheel.
     */
    private List<String> data = new ArrayList<>();
    private View view;
    private int position = 0;

    public ChooseWheelDialog(@NonNull Context context, String title, List<String> data) {
        super(context);
        this.context = context;
        this.title = title;
        this.data.clear();
        this.data.addAll(data);
        // Starts in the middle: with 5 items, position is 5/2 = 2, which matches the item the
        // wheel shows first in init.
        position=data.size()/2;
        init();
    }

    /**
     * An index outside the list (past the last item or negative) is ignored and the current
     * selection is kept.
     */
    public void setCurItem(int item) {
        if (item >= 0 && data.size() - 1 >= item) {
            wheelView.setCurrentItem(item);
            position=item;
        }
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        view = LayoutInflater.from(context).inflate(R.layout.choose_wheel_dialog, null);
        setView(view);
        Window window = this.getWindow();
        window.setContentView(view);
        this.setCanceledOnTouchOutside(true);  //点击外部区域是否关闭
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);  //设置宽度全屏时候需要设置此参数，不然不会全屏
        window.setGravity(Gravity.BOTTOM);   //这里设置显示在底部

        tvTitle = view.findViewById(R.id.choose_wheel_title);
        tvCancle = view.findViewById(R.id.choose_wheel_cancle);
        tvSure = view.findViewById(R.id.choose_wheel_tv_sure);
        wheelView = view.findViewById(R.id.choose_wheel_wheel);

        tvTitle.setText(title);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChooseListener != null) {
                    // The index and the text come from the same position, so the reported pair
                    // always matches. The dialog is not dismissed here.
                    onChooseListener.sure(position, data.get(position));
                }
            }
        });

        // Uses the same middle index the constructor gave position, so a sure tap before any
        // scrolling reports the item shown.
        wheelView.setCurrentItem(data.size() / 2);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(data));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps position in step with the wheel as the user scrolls.
                position = index;
            }
        });
    }

    public interface OnChooseListener {
        void sure(int position, String item);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
