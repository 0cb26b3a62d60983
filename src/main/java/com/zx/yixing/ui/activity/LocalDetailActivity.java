/*
 * Loads one nearby entry through LocalDetailPresenter on every onResume. showDetail fills the
 * screen, stores detail and imgUrl for the click handlers, and rebinds the collect button to
 * collect or unCollect. Both collect and cancel answer by reloading the same localId, so the
 * button follows the latest loaded state. Until the first answer, detail is null and imgUrl empty,
 * so share, chat and picture viewing do nothing. isSelf only switches which buttons are visible.
 */
package com.zx.yixing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.presenter.LocalDetailPresenter;
import com.zx.yixing.presenter.view.ILocalDetailView;
import com.zx.yixing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边详情: a nearby entry with its pictures and contacts; collect / cancel; my own entry
 * (isSelf, no localId) shows the edit button instead of collect and reloads when shown again.
 */
@Route(path = "/AROUTER/LocalDetailActivity")
public class LocalDetailActivity extends BaseActivity<LocalDetailPresenter, ILocalDetailView> implements ILocalDetailView {

    @BindView(R.id.local_img_top)
    SimpleDraweeView mImgTop;
    @BindView(R.id.local_img_share)
    ImageView ImgShare;
    @BindView(R.id.local_lin_back)
    LinearLayout mLinBack;
    @BindView(R.id.local_tv_name)
    TextView mTvName;
    @BindView(R.id.local_tv_yixingzhi)
    TextView mTvYixingzhi;
    @BindView(R.id.local_tv_qiyerenzheng)
    TextView mTvQiyerenzheng;
    @BindView(R.id.local_img_header)
    SimpleDraweeView mImgHeader;
    @BindView(R.id.local_img_v)
    ImageView mImgV;
    @BindView(R.id.local_tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.local_img_text_more)
    ImageView mImgTextMore;
    @BindView(R.id.local_rv_pics)
    RecyclerView mRvPics;
    @BindView(R.id.local_tv_connect_man)
    TextView mTvConnectMan;
    @BindView(R.id.local_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.local_tv_email)
    TextView mTvEmail;
    @BindView(R.id.local_tv_address)
    TextView mTvAddress;
    @BindView(R.id.local_tv_website)
    TextView mTvWebsite;
    @BindView(R.id.local_tv_goutong)
    TextView mTvGoutong;
    @BindView(R.id.local_tv_collection)
    TextView mTvCollection;
    @BindView(R.id.local_tv_jingjirenzheng)
    TextView mTvJingjirenzheng;
    @BindView(R.id.local_tv_zhiyerenzheng)
    TextView mTvZhiyerenzheng;
    @BindView(R.id.local_detail_edit)
    ImageView mEdit;

    /**
     * "localId" from the lists; 0 (MineFragment passes only isSelf) asks for my own entry.
     */
    int localId;
    boolean isSelf;
    /**
     * Null until the first successful showDetail; the share and chat cases check it.
     */
    LocalDetailBean.TDiscoveryBean detail;
    /**
     * Empty until an entry with an image is loaded; the picture viewer and share read it.
     */
    String imgUrl = "";
    /**
     * Whether the introduction is expanded; the more arrow flips it.
     */
    boolean introduceOpen = false;
    PicAdapter mPicAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        localId = bundle.getInt("localId");
        // getBoolean gives false when absent, so entries opened from the lists show collect and
        // chat.
        isSelf = bundle.getBoolean("isSelf");
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_local_detail;
    }

    @Override
    protected LocalDetailPresenter initPresenter() {
        return new LocalDetailPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Set once here: my own entry shows edit, while collect and chat stay hidden.
        mEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        mTvCollection.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mTvGoutong.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        mPicAdapter = new PicAdapter(new ArrayList<LocalDetailBean.TDiscoveryBean.PhotosBean>());
        mRvPics.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the page's scroll, so it does not scroll on its own.
        mRvPics.setNestedScrollingEnabled(false);
        mRvPics.setAdapter(mPicAdapter);
    }

    @Override
    protected void onResume() {
        // Also runs on first show, so init makes no request of its own.
        super.onResume();
        // Also after editing my entry in PutLocalActivity.
        getPresenter().getLocalDetail(localId);
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @OnClick({R.id.local_img_top, R.id.local_img_share, R.id.local_lin_back, R.id.local_img_header,
            R.id.local_img_text_more, R.id.local_tv_phone, R.id.local_tv_email, R.id.local_tv_website,
            R.id.local_tv_goutong, R.id.local_detail_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.local_lin_back:
                finish();
                break;
            case R.id.local_img_top:
            case R.id.local_img_header:
                // Top image and header open the same address; before an image is loaded nothing
                // opens.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ARouter.getInstance().build("/AROUTER/BitmapShowActivity")
                            .withString("pic_url", imgUrl)
                            .navigation();
                }
                break;
            case R.id.local_img_share:
                // Shares the fixed page as a card whose title, description and thumbnail come from
                // the loaded entry.
                if (detail != null) {
                    share("http://share.example/loading.html", detail.getTitle(), detail.getDescription(), imgUrl);
                }
                break;
            case R.id.local_img_text_more:
                introduceOpen = !introduceOpen;
                // Example: a first tap sets introduceOpen true and lifts the limit to
                // Integer.MAX_VALUE; a second tap goes back to 3 lines.
                mTvIntroduce.setMaxLines(introduceOpen ? Integer.MAX_VALUE : 3);
                break;
            case R.id.local_tv_phone:
                if (!TextUtils.isEmpty(mTvPhone.getText())) {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText())));
                }
                break;
            case R.id.local_tv_email:
                if (!TextUtils.isEmpty(mTvEmail.getText())) {
                    // A mailto address with ACTION_SENDTO lets only mail apps answer.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mTvEmail.getText())));
                }
                break;
            case R.id.local_tv_website:
                if (!TextUtils.isEmpty(mTvWebsite.getText())) {
                    // The shown website text becomes the address, and the entry name becomes the
                    // page title.
                    ARouter.getInstance().build("/AROUTER/WEBVIEW_ACTIVITY")
                            .withString("WEBVIEW_URL", mTvWebsite.getText().toString())
                            .withString("WEBVIEW_TITLE", mTvName.getText().toString())
                            .navigation();
                }
                break;
            case R.id.local_tv_goutong:
                if (detail != null) {
                    // The IM user name is "ystar_" plus the owner's userId, e.g. ystar_12 for
                    // userId 12, and ChatActivity reads it as chat_name_key.
                    ARouter.getInstance().build("/AROUTER/ChatActivity")
                            .withString("chat_name_key", "ystar_" + detail.getUserId())
                            .navigation();
                }
                break;
            case R.id.local_detail_edit:
                // No id is passed to the editor; onResume reloads the entry on return.
                ARouter.getInstance().build("/AROUTER/PutLocalActivity").navigation();
                break;
        }
    }

    /**
     * Builds a web card and opens the share board for QQ, WeChat, WeChat Moments and Sina Weibo;
     * only an error or a cancel gives feedback.
     */
    public void share(String webUrl, String title, String content, String imgUrl) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(LocalDetailActivity.this, imgUrl));
        new ShareAction(LocalDetailActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }
                }).open();
    }

    @Override
    public void showDetail(LocalDetailBean bean) {
        // A null answer leaves the previous contents, detail and imgUrl unchanged.
        if (bean == null || bean.getTDiscovery() == null) {
            return;
        }
        detail = bean.getTDiscovery();
        mTvName.setText(detail.getTitle());
        mTvYixingzhi.setText(detail.getType());
        mTvIntroduce.setText(detail.getDescription());
        mTvConnectMan.setText(detail.getContact());
        mTvPhone.setText(detail.getPhone());
        mTvEmail.setText(detail.getEmail());
        mTvAddress.setText(detail.getAddress());
        mTvWebsite.setText(detail.getWebsite());
        // The stored image path is joined to the media host; with no image, imgUrl keeps its
        // earlier value, which is empty on first load.
        if (!TextUtils.isEmpty(detail.getImg())) {
            imgUrl = "http://media.example/" + detail.getImg();
            mImgTop.setImageURI(Uri.parse(imgUrl));
            mImgHeader.setImageURI(Uri.parse(imgUrl));
        }
        // Replaces the picture list on every load, so reloads never duplicate rows.
        mPicAdapter.setNewData(detail.getPhotos());

        // The listener is set again on each load, so a tap always asks for the opposite of the
        // last loaded state. Example: isCollect true binds unCollect, and its success reloads with
        // collect bound.
        if (bean.isCollect()) {//已收藏
            mTvCollection.setBackgroundColor(getResources().getColor(R.color.main_text_999999));
            mTvCollection.setText("取消收藏");
            mTvCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes as a string, e.g. 12 becomes "12".
                    getPresenter().unCollect(detail.getId() + "");
                }
            });
        } else {
            mTvCollection.setBackgroundColor(getResources().getColor(R.color.main_color));
            mTvCollection.setText("收藏");
            mTvCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().collect(detail.getId() + "");
                }
            });
        }
    }

    @Override
    public void showCollectResult(CollectResultBean resultBean) {
        ToastUtils.showToast("收藏成功");
        // The reload makes showDetail swap the button to its cancel state.
        getPresenter().getLocalDetail(localId);
    }

    @Override
    public void showCancleCollectResult(CollectResultBean resultBean) {
        ToastUtils.showToast("取消收藏成功");
        getPresenter().getLocalDetail(localId);
    }

    private class PicAdapter extends BaseQuickAdapter<LocalDetailBean.TDiscoveryBean.PhotosBean, BaseViewHolder> {

        public PicAdapter(@Nullable List<LocalDetailBean.TDiscoveryBean.PhotosBean> data) {
            super(R.layout.item_detail_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalDetailBean.TDiscoveryBean.PhotosBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.detail_pic_img);
            // Each photo path is joined to the same media host as the top image.
            simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getUri()));
        }
    }
}
