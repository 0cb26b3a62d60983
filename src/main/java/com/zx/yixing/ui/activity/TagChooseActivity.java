/*
 * Lets the user pick tags from a list passed in the launching intent and returns the positions
 * that were chosen. init() reads the title, the maximum count and the tag strings from the intent
 * extras, then builds the toolbar and the flow layout. The layout's select listener keeps
 * selectPositions matched to the current selection. The toolbar's confirm action sends that list
 * back with RESULT_OK. Back finishes without setting a result.
 */
package com.zx.yixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.TagChoosePresenter;
import com.zx.yixing.presenter.view.ITagChooseView;
import com.zx.yixing.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Route(path = "/AROUTER/TAG_CHOOSE_ACTIVITY")
public class TagChooseActivity
        extends BaseActivity<TagChoosePresenter, ITagChooseView>
        implements ITagChooseView {


    String title = "";
    List<String> tags = new ArrayList<>();
    /**
     * This is 1, so single choice, unless the TAG_MAX_COUNT extra says otherwise.
     */
    int maxCount = 1;
    @BindView(R.id.tag_choose_topbar)
    CustomToolBar mTopbar;
    @BindView(R.id.tag_choose_tag_layout)
    TagFlowLayout mFlowLayout;
    /**
     * Holds indices into tags, not the tag text. It is created as an ArrayList, which the cast in
     * the confirm action relies on.
     */
    List<Integer> selectPositions = new ArrayList<>();

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // initData must run first, because the toolbar title, the maximum count and the adapter
        // all read fields that it fills.
        initData();
        initTopbar();
        initTagLayout();
    }

    private void initData() {
        title = getIntent().getStringExtra("TAG_TITLE");
        maxCount = getIntent().getIntExtra("TAG_MAX_COUNT", 1);
        // Clearing first means the list holds exactly the intent's tags, even if init runs again
        // on this instance.
        tags.clear();
        tags.addAll(getIntent().getStringArrayListExtra("TAG_LIST"));
    }

    private void initTagLayout() {
        mFlowLayout.setMaxSelectCount(maxCount);
        mFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The view is inflated against the flow layout without being attached, so its
                // layout params apply and TagFlowLayout adds it itself.
                TextView tv = (TextView) LayoutInflater.from(TagChooseActivity.this).inflate(R.layout.tag_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The whole set is copied each time, so the list always mirrors the latest
                // selection, in the set's iteration order.
                selectPositions.clear();
                selectPositions.addAll(selectPosSet);
            }
        });
    }

    private void initTopbar() {
        mTopbar
                .setTitle(title)
                .setLeftBackListener(() -> finish())
                .setRightText("确认")
                .setRightTextListener(() -> {
                    // 确认
                    Intent intent = new Intent();
                    // The result reuses the key TAG_LIST but carries Integer positions. For
                    // example, choosing the first and third tags returns 0 and 2.
                    intent.putIntegerArrayListExtra("TAG_LIST", (ArrayList<Integer>) selectPositions);
                    setResult(RESULT_OK, intent);
                    finish();
                });
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_tag_choose;
    }

    @Override
    protected TagChoosePresenter initPresenter() {
        return new TagChoosePresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



}
