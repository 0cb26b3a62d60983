/*
 * Shows a cancelable dialog with agreement text from AgreementDataUtil, a checkbox and a confirm
 * label. The checkbox only changes the confirm label's background. A confirm click reads the
 * checkbox at that moment and reports to the registered OnAgreeListener: if checked it calls
 * onAgree and dismisses, otherwise it calls onUnAgree.
 */
package com.zx.yixing.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zx.yixing.R;
import com.zx.yixing.utils.AgreementDataUtil;

public class AgreementDialog extends Dialog {
    private Context context;
    CheckBox checkBox;
    TextView tvSure;
    OnAgreeListener onAgreeListener;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_view, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        TextView tvContent = view.findViewById(R.id.agreement_tv_content);
        tvContent.setText(AgreementDataUtil.instance().getAgreementData());

        checkBox = view.findViewById(R.id.agreement_cbx);
        // The callback uses tvSure, which is looked up only further down; this works because the
        // callback first runs on a later toggle, after that assignment.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSure.setBackgroundResource(R.drawable.shape_main_bg_corner_small);
                } else {
                    tvSure.setBackgroundResource(R.drawable.shape_grey_bg_corner_small);
                }
            }
        });

        tvSure = view.findViewById(R.id.agreement_tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is read at click time rather than tracked from the change
                // listener.
                if (checkBox.isChecked()) {
                    if (onAgreeListener != null) {
                        onAgreeListener.onAgree();
                        // dismiss sits inside the null check, so with no listener set, a checked
                        // confirm leaves the dialog open.
                        dismiss();
                    }
                } else {
                    if (onAgreeListener != null) {
                        // The dialog is not dismissed on this branch, so it stays up after an
                        // unchecked confirm.
                        onAgreeListener.onUnAgree();
                    }
                }
            }
        });
    }


    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree();

        void onUnAgree();
    }
}
