/*
 * Keeps a button disabled until every given EditText holds text. getInstance builds a new helper,
 * disables the button and adds a watcher to each field. On every text change in any field, the
 * watcher checks all fields, enables or disables the button, and calls the listener's complete or
 * waitInput.
 */
package com.zx.yixing.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 描述:工具类,判断多个输入框是否已经输入
 */
public class EditTextCompleteCheckUtil {

    /**
     * One instance per getInstance call, so each screen tracks its own button, EditTexts and
     * listener, and they go with the screen.
     */
    private EditText[] edts;
    private TextView btn;
    private IEditTextChangeListener mChangeListener;

    /**
     * 设置监听接口
     * @param changeListener
     */
    public void setOnChangeListener (IEditTextChangeListener changeListener) {
        // Must be set before the first edit in any field, because the watcher calls the listener
        // without checking for null.
        mChangeListener = changeListener;
    }

    private void setViews(TextView button, EditText... editTexts) {
        edts = editTexts;  // 装传递过来的edittext存储进一个全局的edts数组中
        btn = button;
        // The button starts disabled even if every field already has text; it is only checked
        // again once some field changes.
        btn.setEnabled(false);
        initEditListener();
    }

    /**
     * 调用此方法开始工作
     *
     * @param button    仅当所有editext被输入后才能点击的view
     * @param editTexts 涉及到的edittxts
     * @return
     */
    public static EditTextCompleteCheckUtil getInstance(TextView button, EditText... editTexts) {
        EditTextCompleteCheckUtil editTextCompleteCheckUtil = new EditTextCompleteCheckUtil();
        // Adds one watcher to each EditText, which checks this instance's views.
        editTextCompleteCheckUtil.setViews(button, editTexts);
        return editTextCompleteCheckUtil;
    }

    private EditTextCompleteCheckUtil() { }

    /**
     * 给所有edittext添加 addTextChangedListener监听
     */
    private void initEditListener() {
        Log.i("TAG","调用了遍历editext的方法");
        for (EditText et : edts) {
            et.addTextChangedListener(new textChange());
        }
    }

    /**
     * 遍历EditText是否全都有值了
     * @return
     */
    private boolean checkAllEdit() {
        for (EditText editText : edts) {
            // Appending "" turns the Editable into a String. Only an empty string counts as
            // missing, so a field holding just a space counts as filled.
            String content = editText.getText() + "";
            if (TextUtils.isEmpty(content)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 自定义TextWatcher
     */
    private class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 调用 checkAllEdit方法判断所有editext是否已经有值了
            if (checkAllEdit()) {
                // 如果已经全都有值了就把按钮可点击
                Log.i("TAG","所有edittext有值了");
                // Runs on every change while all fields are filled, so complete can be called many
                // times in a row, for example once per typed character.
                mChangeListener.complete();
                btn.setEnabled(true);
            } else {
                // 如果还有edittext没有值，就让按钮不可点击
                btn.setEnabled(false);
                Log.i("TAG","有edittext没值了");
                mChangeListener.waitInput();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public interface IEditTextChangeListener {
        /**
         * 输入完成
         */
        void complete();

        /**
         * 等待输入
         */
        void waitInput();
    }

}
