/*
 * Shows one notice loaded by id and lets the viewer apply for one of its roles, collect or
 * uncollect it, share it, and reach the contact by phone or mail. init sets up the picture and
 * role lists and asks the presenter for the detail. showNotice then fills the fields, keeps the
 * bean for sharing, builds the head picture URL from the first photo and parses the roles from a
 * JSON string. selectRole is shared by the role tap handler, the row binder and the apply button.
 * Collect and uncollect results both request the detail again, so the collect button is rebuilt
 * from the fresh isCollect flag.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.ApplyNoticeResultBean;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.NoticeAddBean;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.presenter.NoticeDetailPresenter;
import com.zx.yixing.presenter.view.INoticeDetailView;
import com.zx.yixing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告详情: the notice with its pictures and roles; a tap picks a role and 申请 applies for it;
 * collect / cancel; phone and mail open the dialer and the mail app.
 */
@Route(path = "/AROUTER/NoticeDetailActivity")
public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter, INoticeDetailView> implements INoticeDetailView {

    @BindView(R.id.notice_detail_img_head)
    SimpleDraweeView mlImgHead;
    @BindView(R.id.notice_detail_rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.notice_detail_rv_role)
    RecyclerView mRvRole;
    @BindView(R.id.notice_detail_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.notice_detail_tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.notice_detail_tv_turn)
    TextView mTvTurn;
    @BindView(R.id.notice_detail_tv_address)
    TextView mTvAddress;
    @BindView(R.id.notice_detail_tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.notice_detail_tv_connect_man)
    TextView mTvConnectMan;
    @BindView(R.id.notice_detail_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.notice_detail_tv_email)
    TextView mTvEmail;
    @BindView(R.id.notice_detail_tv_apply)
    TextView mTvApply;
    @BindView(R.id.notice_detail_tv_collect)
    TextView mTvCollect;
    @BindView(R.id.notice_detail_lin_back)
    LinearLayout mLinBack;
    @BindView(R.id.notice_detail_img_share)
    ImageView mImgShare;
    @BindView(R.id.notice_detail_tv_name)
    TextView mTvName;

    /**
     * Callers put it as "noticeId"; 0 when missing, and then nothing is loaded.
     */
    int noticeId;
    /**
     * The last detail received. It stays null until the first answer arrives, and while it is null
     * the share icon does nothing.
     */
    NoticeDetailBean notice;
    /**
     * Full URL of the first photo. It is used by the head tap and as the share thumbnail, and it
     * stays "" when the notice has no photos.
     */
    String headUrl = "";
    PicAdapter mPicAdapter;
    RoleAdapter mRoleAdapter;
    /**
     * Row of the chosen role in mRoleAdapter, -1 before a role is tapped.
     */
    int selectRole = -1;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        noticeId = bundle.getInt("noticeId");
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected NoticeDetailPresenter initPresenter() {
        return new NoticeDetailPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mPicAdapter = new PicAdapter(new ArrayList<NoticeDetailBean.PhotosBean>());
        // Nested scrolling is turned off for both lists so that neither scrolls on its own within
        // the page.
        mRvImages.setLayoutManager(new LinearLayoutManager(this));
        mRvImages.setNestedScrollingEnabled(false);
        mRvImages.setAdapter(mPicAdapter);

        mRoleAdapter = new RoleAdapter(new ArrayList<NoticeAddBean>());
        mRvRole.setLayoutManager(new LinearLayoutManager(this));
        mRvRole.setNestedScrollingEnabled(false);
        mRvRole.setAdapter(mRoleAdapter);
        mRoleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is stored here. The full redraw lets RoleAdapter mark the new
                // row as selected and unmark the old one.
                selectRole = position;
                mRoleAdapter.notifyDataSetChanged();
            }
        });

        getPresenter().getNoticeDetail(noticeId);
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @OnClick({R.id.notice_detail_img_head, R.id.notice_detail_tv_phone, R.id.notice_detail_tv_email,
            R.id.notice_detail_tv_apply, R.id.notice_detail_lin_back, R.id.notice_detail_img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_detail_lin_back:
                finish();
                break;
            case R.id.notice_detail_img_head:
                // The full-size picture screen opens only once a photo URL exists.
                if (!TextUtils.isEmpty(headUrl)) {
                    ARouter.getInstance().build("/AROUTER/BitmapShowActivity")
                            .withString("pic_url", headUrl)
                            .navigation();
                }
                break;
            case R.id.notice_detail_tv_phone:
                // Phone and mail act on the displayed text, so they do nothing until showNotice
                // has filled them in.
                if (!TextUtils.isEmpty(mTvPhone.getText())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText())));
                }
                break;
            case R.id.notice_detail_tv_email:
                if (!TextUtils.isEmpty(mTvEmail.getText())) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mTvEmail.getText())));
                }
                break;
            case R.id.notice_detail_tv_apply:
                // The range check rejects -1 (no role tapped yet) and any index past the current
                // role list.
                if (selectRole < 0 || selectRole >= mRoleAdapter.getData().size()) {
                    ToastUtils.showToast("请选择申请的角色");
                } else {
                    // The chosen role is sent by its name, not by its position.
                    getPresenter().applyNotice(noticeId + "", mRoleAdapter.getData().get(selectRole).getName());
                }
                break;
            case R.id.notice_detail_img_share:
                if (notice != null) {
                    // The share uses the notice name as the title, its detail as the description
                    // and the head URL as the thumbnail.
                    share("http://share.example/loading.html", notice.getName(), notice.getDetail(), headUrl);
                }
                break;
        }
    }

    public void share(String webUrl, String title, String content, String imgUrl) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(NoticeDetailActivity.this, imgUrl));
        // The share panel offers four targets. Only an error or a cancel gives feedback; start and
        // success are silent.
        new ShareAction(NoticeDetailActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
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
    public void showNotice(NoticeDetailBean data) {
        // A null answer leaves whatever was shown before.
        if (data == null) {
            return;
        }
        notice = data;
        mTvName.setText(data.getName());
        mTvStartTime.setText(data.getStartAt());
        mTvEndTime.setText(data.getEndAt());
        // A period of 0 leaves the field unchanged, so "0天" is never shown; 7 shows "7天".
        if (data.getPeriod() != 0) {
            mTvTurn.setText(data.getPeriod() + "天");
        }
        mTvAddress.setText(data.getAddress());
        mTvConnectMan.setText(data.getContact());
        mTvPhone.setText(data.getMobile());
        mTvEmail.setText(data.getEmail());
        mTvDesc.setText(data.getDetail());

        // A null photo list becomes an empty one, so the size check and setNewData below work in
        // both cases.
        List<NoticeDetailBean.PhotosBean> photos = data.getPhotos() == null
                ? new ArrayList<NoticeDetailBean.PhotosBean>() : data.getPhotos();
        if (photos.size() > 0) {
            // The head shows the first photo, which also stays in the picture list below it.
            headUrl = "http://media.example/" + photos.get(0).getUri();
            mlImgHead.setImageURI(Uri.parse(headUrl));
        }
        mPicAdapter.setNewData(photos);

        // Roles arrive as a JSON array string. When that string is empty or fails to parse, the
        // list stays empty and apply keeps asking for a role.
        List<NoticeAddBean> roles = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(data.getRoles())) {
                roles = new Gson().fromJson(data.getRoles(), new TypeToken<List<NoticeAddBean>>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        // The selection is reset before the new rows are set, so a position from an earlier load
        // cannot point at a different role after a reload such as the one that follows collecting.
        selectRole = -1;
        mRoleAdapter.setNewData(roles);

        // The click listener is replaced on every load, so the button always triggers the action
        // that matches the state it displays.
        if (data.isCollect()) {//已收藏
            mTvCollect.setBackgroundColor(getResources().getColor(R.color.main_text_999999));
            mTvCollect.setText("取消收藏");
            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().unCollect(noticeId + "");
                }
            });
        } else {
            mTvCollect.setBackgroundColor(getResources().getColor(R.color.main_color));
            mTvCollect.setText("收藏");
            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().collect(noticeId + "");
                }
            });
        }
    }

    @Override
    public void showApplyResult(ApplyNoticeResultBean applyNoticeResultBean) {
        ToastUtils.showToast("申请成功");
    }

    @Override
    public void showCancleCollectResult(CollectResultBean resultBean) {
        ToastUtils.showToast("取消收藏成功");
        // The detail is requested again so that the button changes to match the new collect state.
        getPresenter().getNoticeDetail(noticeId);
    }

    @Override
    public void showCollectResult(CollectResultBean resultBean) {
        ToastUtils.showToast("收藏成功");
        getPresenter().getNoticeDetail(noticeId);
    }

    private class PicAdapter extends BaseQuickAdapter<NoticeDetailBean.PhotosBean, BaseViewHolder> {

        public PicAdapter(@Nullable List<NoticeDetailBean.PhotosBean> data) {
            super(R.layout.item_detail_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeDetailBean.PhotosBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.detail_pic_img);
            // Each photo's relative uri is joined to the media host.
            simpleDraweeView.setImageURI(Uri.parse("http://media.example/" + item.getUri()));
        }
    }

    private class RoleAdapter extends BaseQuickAdapter<NoticeAddBean, BaseViewHolder> {

        public RoleAdapter(@Nullable List<NoticeAddBean> data) {
            super(R.layout.notice_detail_role_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeAddBean item) {
            // An empty count shows blank, otherwise "人" is added. A salary of 0 shows blank and
            // 300 shows "300元".
            helper.setText(R.id.notice_detail_role_tv_name, item.getName())
                    .setText(R.id.notice_detail_role_tv_count, TextUtils.isEmpty(item.getCount()) ? "" : item.getCount() + "人")
                    .setText(R.id.notice_detail_role_tv_salary, item.getSalary() == 0 ? "" : item.getSalary() + "元")
                    .setText(R.id.notice_detail_role_tv_desc, item.getDesc());
            // The row's selected state follows selectRole, so any selected-state styling in the
            // row layout marks the chosen role.
            helper.itemView.setSelected(helper.getLayoutPosition() == selectRole);
        }
    }
}
