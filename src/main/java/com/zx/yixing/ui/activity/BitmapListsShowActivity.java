/*
 * Reads a JSON array of picture addresses and a start index from the intent. It shows them in a
 * looping RollPagerView. PicAdapter builds a new full-screen drawee for each page it is asked for.
 * getRealCount gives the loop its real number of pages.
 */
package com.zx.yixing.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.zx.yixing.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 查看图片列表: swipes through the pictures of pic_list (a JSON array of full addresses), opened
 * at pic_potion. It makes no request, so it has no presenter.
 */
@Route(path = "/AROUTER/BitmapListsShowActivity")
public class BitmapListsShowActivity extends AppCompatActivity {

    RollPagerView mBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmaps_list_show);
        ButterKnife.bind(this);
        // Gson returns null for a missing or empty extra; the check below turns that into an empty
        // list so the adapter never holds null.
        List<String> pics = new Gson().fromJson(getIntent().getStringExtra("pic_list"), new TypeToken<List<String>>() {
        }.getType());
        if (pics == null) {
            pics = new ArrayList<>();
        }
        // A missing extra gives 0, the first picture; the value is added as an offset to the
        // pager's current item.
        int position = getIntent().getIntExtra("pic_potion", 0);
        mBanner.setAdapter(new PicAdapter(mBanner, pics));
        // The banner starts on the first picture; move on to the one that was tapped.
        mBanner.getViewPager().setCurrentItem(mBanner.getViewPager().getCurrentItem() + position, false);
    }

    private class PicAdapter extends LoopPagerAdapter {
        private final List<String> pics;

        PicAdapter(RollPagerView viewPager, List<String> pics) {
            super(viewPager);
            this.pics = pics;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // FIT_CENTER shows the whole picture inside the page without cropping it.
            SimpleDraweeView view = new SimpleDraweeView(BitmapListsShowActivity.this);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each entry must already be a full address; no host is added here.
            view.setImageURI(Uri.parse(pics.get(position)));
            return view;
        }

        @Override
        public int getRealCount() {
            // The count of real pictures; an empty list gives 0 pages.
            return pics.size();
        }
    }
}
