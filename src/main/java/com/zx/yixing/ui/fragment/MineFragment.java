/*
 * Shows the user's own profile page. Each resume asks MinePresenter for profile data, and the
 * IMineView callback onDataGot fills the bound views and stores the balance. Taps on the page's
 * entries open other screens by ARouter path. The wallet entry needs the balance that onDataGot
 * stored first. The nearby entry goes through the presenter's getLocalDetail, and its answer
 * arrives in showDetail, which picks the detail screen or the submit screen. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.zx.yixing.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseFragment;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.MineDataBean;
import com.zx.yixing.presenter.MinePresenter;
import com.zx.yixing.presenter.view.IMineView;
import com.zx.yixing.utils.ToastUtils;

public class MineFragment extends BaseFragment<MinePresenter, IMineView> implements IMineView {
    @BindView(R.id.mine_img_message)
    ImageView mImgMessage;
    @BindView(R.id.mine_img_header)
    SimpleDraweeView mImgHeader;
    @BindView(R.id.mine_img_header_big)
    SimpleDraweeView mImgHeaderBig;
    @BindView(R.id.mine_img_v)
    ImageView mImgV;
    @BindView(R.id.mine_tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.mine_tv_profession)
    TextView mTvProfession;
    @BindView(R.id.mine_ystar_score)
    TextView mTvScore;
    @BindView(R.id.mine_tv_fangke)
    TextView mTvFangke;
    @BindView(R.id.mine_tv_beishoucang)
    TextView mTvBeishoucang;
    @BindView(R.id.mine_tv_sign)
    TextView mTvSign;
    Unbinder unbinder;
    // -200 means the balance has not been loaded yet
    private double balance=-200;
    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile data is requested on every resume, not once, so the page reloads each time it
        // returns to the foreground.
        getPresenter().getMineData();
        try {
            JMessageClient.getAllUnReadMsgCount();
        }catch (Exception e){

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated root. The Unbinder
        // is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields must not be touched, so view updates belong to the
        // interval between onCreateView and onDestroyView.
        unbinder.unbind();
    }

    //获取数据
    @Override
    public void onDataGot(MineDataBean data) {
        if (data != null) {
            // The face image path is appended to a fixed host prefix. The same URL is loaded
            // twice: plain into the small header and blurred into the large background.
            mImgHeader.setImageURI(Uri.parse("http://img.example/" + data.getFaceImg()));
            showUrlBlur(mImgHeaderBig, "http://img.example/" + data.getFaceImg(), 1, 20);
            mTvNickname.setText(data.getRealname());
            mTvProfession.setText(data.getProfessionTag());
            // The "" + prefix turns the numbers into Strings, because TextView.setText with an int
            // would look it up as a string resource id.
            mTvScore.setText("" + data.getYstartScore());
            mTvFangke.setText("" + data.getConcernNum());
            mTvBeishoucang.setText("" + data.getConcernMe());
            // Replacing the sentinel here is what later lets the wallet entry open.
            balance=data.getBalance();
            // The V badge is hidden only when professionAuth equals 1 and shown for every other
            // value.
            if (data.getProfessionAuth() == 1) {
                mImgV.setVisibility(View.GONE);
            } else {
                mImgV.setVisibility(View.VISIBLE);
            }
            mTvSign.setText(data.getSignature());
        }
    }

    /**
     * Builds a Fresco request whose IterativeBoxBlurPostProcessor blurs the decoded bitmap
     * `iterations` times with radius blurRadius, here 1 pass at radius 20. Passing the old
     * controller lets Fresco reuse it. If parsing or building throws, the stack trace is printed
     * and the view keeps its current image.
     */
    private void showUrlBlur(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        try {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .build();
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mine_img_message, R.id.mine_lin_woshiyiren, R.id.mine_lin_zhoubian, R.id.mine_lin_collection, R.id.mine_lin_wallet, R.id.mine_lin_tonggao, R.id.mine_lin_fabu_tonggao, R.id.mine_lin_renzheng, R.id.mine_lin_wodeshenqing, R.id.mine_lin_kefu, R.id.mine_img_edit, R.id.mine_lin_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_img_message:
                ARouter.getInstance().build("/AROUTER/MessageActivity").navigation();
                break;
            case R.id.mine_lin_woshiyiren:
                ARouter.getInstance().build("/AROUTER/ActorDetailActivity").withBoolean("isSelf", true).navigation();
                break;
            case R.id.mine_lin_zhoubian:
                // Nothing opens directly here. The presenter looks up the user's local entry, and
                // showDetail chooses the screen.
                getPresenter().getLocalDetail();
                break;
            case R.id.mine_lin_collection:
                ARouter.getInstance().build("/AROUTER/CollectionActivity").navigation();
                break;
            case R.id.mine_lin_wallet:
                // Until onDataGot has stored a balance, the wallet stays closed. A toast reports
                // that no balance was obtained, and return leaves the handler.
                if (balance==-200) {
                    ToastUtils.showToast("未获取到余额");
                    return;
                }
                // The loaded balance goes to the wallet screen as a double extra under the key
                // "balance".
                ARouter.getInstance().build("/AROUTER/WalletActivity").withDouble("balance",balance).navigation();
                break;
            case R.id.mine_lin_tonggao:
                ARouter.getInstance().build("/AROUTER/MyNoticeActivity").navigation();
                break;
            case R.id.mine_lin_fabu_tonggao:
                ARouter.getInstance().build("/AROUTER/PullNoticeActivity").navigation();
                break;
            case R.id.mine_lin_renzheng:
                ARouter.getInstance().build("/AROUTER/MyAuthActivity").navigation();
                break;
            case R.id.mine_lin_wodeshenqing:
                ARouter.getInstance().build("/AROUTER/MyApplyActivity").navigation();
                break;
            case R.id.mine_lin_kefu:
                // Opens a chat with a fixed user name passed under the key chat_name_key.
                ARouter.getInstance().build("/AROUTER/ChatActivity").withString("chat_name_key", "helpdesk_user").navigation();
                break;
            case R.id.mine_img_edit://编辑个人信息
                ARouter.getInstance().build("/AROUTER/PersonalMsgActivity").navigation();
                break;
            case R.id.mine_lin_setting:
                ARouter.getInstance().build("/AROUTER/SETTING_ACTIVITY").navigation();
                break;
        }
    }

    @Override
    public void showDetail(LocalDetailBean data) {
        // With no data, or data whose TDiscovery is null, the user is sent to submit an entry.
        // Otherwise their own detail screen opens with isSelf true.
        if (data == null) {
            toSubmintLocal();
        } else {
            if (data.getTDiscovery() == null) {
                toSubmintLocal();
            } else {
                ARouter.getInstance().build("/AROUTER/LocalDetailActivity").withBoolean("isSelf", true).navigation();
            }
        }
    }

    public void toSubmintLocal() {
        ARouter.getInstance().build("/AROUTER/PutLocalActivity").navigation();
    }
}
