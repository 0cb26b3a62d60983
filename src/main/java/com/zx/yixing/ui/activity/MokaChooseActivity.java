/*
 * Holds one chosen card layout in mokaType. Each row tap calls choose, which stores the number and
 * shows only that row's mark. The toolbar's next step passes mokaType and the incoming mokaId to
 * MokaPostActivity and then closes this screen. Without a choice, the next step only shows a
 * toast. mokaId is never changed here; it is only carried through.
 */
package com.zx.yixing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.MoKaChoosePresenter;
import com.zx.yixing.presenter.view.IMokaChooseView;
import com.zx.yixing.utils.ToastUtils;
import com.zx.yixing.view.CustomToolBar;

/**
 * 选择模卡: picks one of the five model-card layouts (mokaType 1 to 5, in the order 5, 6a, 6b, 7a,
 * 7b), then opens the editor for it with the card being replaced (mokaId, 0 for a new card).
 */
@Route(path = "/AROUTER/MokaChooseActivity")
public class MokaChooseActivity extends BaseActivity<MoKaChoosePresenter, IMokaChooseView> implements IMokaChooseView {

    CustomToolBar mTopbar;
    ImageView mImg5;
    ImageView mImg5p;
    LinearLayout mLin5;
    ImageView mImg6a;
    ImageView mImg6ap;
    LinearLayout mLin6a;
    ImageView mImg6b;
    ImageView mImg6bp;
    LinearLayout mLin6b;
    ImageView mImg7a;
    ImageView mImg7ap;
    LinearLayout mLin7a;
    ImageView mImg7b;
    ImageView mImg7bp;
    LinearLayout mLin7b;

    private int mokaId = 0;
    /**
     * The chosen layout, 0 until one is tapped.
     */
    private int mokaType = 0;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing extra keeps 0.
        mokaId = bundle.getInt("mokaId", 0);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_moka_choose;
    }

    @Override
    protected MoKaChoosePresenter initPresenter() {
        return new MoKaChoosePresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mTopbar.setTitle("选择模卡")
                .setLeftBackListener(new CustomToolBar.LeftBackListener() {
                    @Override
                    public void onLeftBack() {
                        finish();
                    }
                })
                .setRightText("下一步")
                .setRightTextColor(R.color.main_color)
                .setRightTextListener(new CustomToolBar.RightTextListener() {
                    @Override
                    public void onRightText() {
                        // Stops the next step until a layout has been tapped.
                        if (mokaType == 0) {
                            ToastUtils.showToast("请选择模卡样式");
                            return;
                        }
                        ARouter.getInstance().build("/AROUTER/MokaPostActivity")
                                .withInt("mokaType", mokaType)
                                .withInt("mokaId", mokaId)
                                .navigation();
                        // Closed after navigating, so going back from the editor skips this
                        // chooser.
                        finish();
                    }
                });
    }

    public void onViewClicked(View view) {
        // Row to number: 5 is 1, 6a is 2, 6b is 3, 7a is 4 and 7b is 5; these numbers are what the
        // editor receives.
        switch (view.getId()) {
            case R.id.moka_choose_lin_5:
                choose(1);
                break;
            case R.id.moka_choose_lin_6a:
                choose(2);
                break;
            case R.id.moka_choose_lin_6b:
                choose(3);
                break;
            case R.id.moka_choose_lin_7a:
                choose(4);
                break;
            case R.id.moka_choose_lin_7b:
                choose(5);
                break;
        }
    }

    /**
     * Marks the chosen layout and clears the mark of the others.
     */
    private void choose(int type) {
        mokaType = type;
        // The marks are in the same order as the numbers, so index type - 1 is the chosen row's
        // mark.
        ImageView[] marks = {mImg5p, mImg6ap, mImg6bp, mImg7ap, mImg7bp};
        for (int i = 0; i < marks.length; i++) {
            // INVISIBLE keeps each mark's space, so rows don't shift. Example: choose(3) shows
            // marks[2], mImg6bp, and hides the other four.
            marks[i].setVisibility(i == type - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }
}
