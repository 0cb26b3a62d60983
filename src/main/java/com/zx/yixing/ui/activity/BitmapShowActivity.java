/*
 * Shows one picture from the pic_url extra in a ZoomableDraweeView and closes when onViewClicked
 * is called; an empty or missing address leaves the view without an image.
 */
package com.zx.yixing.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.yixing.R;
import com.zx.yixing.view.ZoomableDraweeView;

import butterknife.ButterKnife;

/**
 * 查看图片: one picture (pic_url, a full address) that pinching zooms. It makes no request, so it
 * has no presenter.
 */
@Route(path = "/AROUTER/BitmapShowActivity")
public class BitmapShowActivity extends AppCompatActivity {

    ZoomableDraweeView mImageview;
    TextView mTvReal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmap_show);
        ButterKnife.bind(this);
        String picUrl = getIntent().getStringExtra("pic_url");
        if (!TextUtils.isEmpty(picUrl)) {
            mImageview.setImageURI(Uri.parse(picUrl));
        }
    }

    /**
     * Closing is the only action; nothing is returned to the caller.
     */
    public void onViewClicked() {
        finish();
    }
}
