/*
 * Hosts the app's five main tabs as fragments stacked in one container, and switches between them
 * by showing one fragment and hiding the rest. init requests every manifest permission, builds or
 * recovers the fragments, wires up the tab bar and starts location updates; each permission
 * outcome starts location updates again. The fragments list links setup to switching: its index is
 * the tab position, and initFragment fills it before initTabView's listener reads it. When the
 * activity is restored, the fragments are looked up by the tags they were first added under
 * instead of being created again.
 */
package com.zx.yixing.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.presenter.MainPresenter;
import com.zx.yixing.presenter.view.IMainView;
import com.zx.yixing.runtimepermission.PermissionsManager;
import com.zx.yixing.runtimepermission.PermissionsResultAction;
import com.zx.yixing.ui.fragment.ActorFragment;
import com.zx.yixing.ui.fragment.FindFragment;
import com.zx.yixing.ui.fragment.HotFragment;
import com.zx.yixing.ui.fragment.MineFragment;
import com.zx.yixing.ui.fragment.NoticeFragment;
import com.zx.yixing.utils.LocationUtil;
import com.zx.yixing.view.MainTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path string, so any caller that navigates here must use
 * exactly the same text.
 */
@Route(path = "/AROUTER/MAIN_ACTIVITY")
public class MainActivity extends BaseActivity<MainPresenter, IMainView> implements IMainView{


    /**
     * Assigned by ButterKnife.bind in onCreate; every tab switch, including setPage and the
     * default selection, goes through this view.
     */
    @BindView(R.id.main_tabview)
    MainTabView mTabview;

    /**
     * One field per tab, either newly created or recovered from the fragment manager by tag; on
     * restore, a tag with no match leaves its field null.
     */
    HotFragment hotFragment;
    ActorFragment actorFragment;
    MineFragment mineFragment;
    FindFragment findFragment;
    NoticeFragment noticeFragment;
    /**
     * Indexed by tab position: 0 hot, 1 actor, 2 notice, 3 find, 4 mine. The tab listener shows
     * only the entry at the selected index, so this order must match the tab bar.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Location is started here without waiting for the permission result, and started again
        // from either permission callback.
        requestPermissions();
        initFragment(savedInstanceState);
        LocationUtil.instance().startLocation();
    }

    /**
     * Selects a tab by position, in the same 0 to 4 order as fragments, through the tab view
     * rather than by touching fragments directly.
     */
    public void setPage(int position) {
        mTabview.setSelcetPosition(position);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }


    /**
     * Both branches share one transaction. A fresh start adds all five fragments to the same
     * container, each under a tag. A restore only looks them up by those tags, because the
     * fragment manager has already re-attached them and adding them again would stack duplicates.
     */
    private void initFragment(Bundle savedInstanceState) {
        //开启事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (savedInstanceState != null) {
            hotFragment = (HotFragment) getSupportFragmentManager().findFragmentByTag("HotFragment");
            actorFragment = (ActorFragment) getSupportFragmentManager().findFragmentByTag("ActorFragment");
            noticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentByTag("NoticeFragment");
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag("FindFragment");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MineFragment");

        } else {
            // 创建
            actorFragment = new ActorFragment();
            mineFragment = new MineFragment();
            hotFragment = new HotFragment();
            noticeFragment = new NoticeFragment();
            findFragment = new FindFragment();

            // 添加
            transaction.add(R.id.main_frame_container, hotFragment, "HotFragment");
            transaction.add(R.id.main_frame_container, actorFragment, "ActorFragment");
            transaction.add(R.id.main_frame_container, noticeFragment, "NoticeFragment");
            transaction.add(R.id.main_frame_container, findFragment, "FindFragment");
            transaction.add(R.id.main_frame_container, mineFragment, "MineFragment");
        }

        // 一定要保证 fragments 中的fragment 顺序和 fragment 管理器中保存的一致
        fragments.clear();
        fragments.add(hotFragment);
        fragments.add(actorFragment);
        fragments.add(noticeFragment);
        fragments.add(findFragment);
        fragments.add(mineFragment);
        // On restore the transaction is empty. commit runs it later on the main thread, so the
        // fragments are not yet attached when the tab listener is installed below.
        transaction.commit();
        initTabView();
        //默认显示首页
        mTabview.setSelcetPosition(0);
    }

    private void initTabView() {
        mTabview.setOnSelectChangeListener(new MainTabView.OnSeceletChangedListener() {
            @Override
            public void onSelectChanged(View view, int position) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Shows the selected entry and hides every other one in a single transaction; for
                // position 2 the notice fragment becomes visible and the other four are hidden.
                // Hidden fragments stay added, so their state survives tab switches.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        transaction.show(fragments.get(i));
                    } else {
                        transaction.hide(fragments.get(i));
                    }
                    //显示、隐藏界面
                }
                // Unlike commit, this does not throw when the activity state has already been
                // saved; in that case the show/hide change may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    /**
     * Asks for every permission declared in the manifest that is not yet granted; location updates
     * start whether the outcome is granted or denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                LocationUtil.instance().startLocation();
            }

            @Override
            public void onDenied(String permission) {
                // Location may be granted while another permission is denied.
                LocationUtil.instance().startLocation();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards each permission result to PermissionsManager, the same manager that received
        // the action in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mTabview after the base onCreate has run.
        ButterKnife.bind(this);
    }

    //    加载视频
    private void picturePick(Activity activity) {
        // forResult launches the configured picker, and the selection comes back through
        // onActivityResult under PictureConfig.CHOOSE_REQUEST, so code that wants the chosen
        // videos must handle that request code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(4)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0-1之间 如需压缩可设置
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .compress(true)// 是否压缩 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoQuality(1) // 视频录制质量 0 or 1 int
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(10)// 显示多少秒以上的视频or音频也可适用 int
                .recordVideoSecond(10)//视频录制多少秒 int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

}
