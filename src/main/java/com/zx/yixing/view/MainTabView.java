/*
 * Builds a bottom tab bar of five fixed slots from the main_tab layout, each slot a LinearLayout
 * with an icon and a label. Construction inflates the layout, gathers the slot views into
 * index-aligned lists, wires each slot's click to setSelcetPosition, then fills labels and the
 * normal and checked icon ids through setData. Selecting a slot swaps each icon between the two id
 * lists, recolors the labels, and hands the chosen label view and index to the listener.
 */
package com.zx.yixing.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.yixing.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends FrameLayout {

    /**
     * Index i in textViews, linlayouts and imageViews is the same slot; mipmapsNormal,
     * mipmapsCheck and texts follow that indexing once setData has run.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
    private List<LinearLayout> linlayouts = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    private List<Integer> mipmapsNormal = new ArrayList<>();
    private List<Integer> mipmapsCheck = new ArrayList<>();
    private List<String> texts = new ArrayList<>();
    private int tabSize;
    /**
     * Starts at -1 even though setData paints tab 0 as checked, so a first setSelcetPosition(0)
     * still passes the equality guard, repaints and notifies the listener.
     */
    private int selectPosition = -1;
    private OnSeceletChangedListener onSeceletChangedListener;

    public MainTabView(Context context) {
        super(context);
        initView(context);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Needs the view lists filled by initView, since it indexes them by label position.
     */
    public void setData() {
        mipmapsNormal.add(R.mipmap.remen);
        mipmapsNormal.add(R.mipmap.yiren);
        mipmapsNormal.add(R.mipmap.tonggao);
        mipmapsNormal.add(R.mipmap.zhoubian);
        mipmapsNormal.add(R.mipmap.wode);
        mipmapsCheck.add(R.mipmap.remen_s);
        mipmapsCheck.add(R.mipmap.yiren_s);
        mipmapsCheck.add(R.mipmap.tonggao_s);
        mipmapsCheck.add(R.mipmap.zhoubian_s);
        mipmapsCheck.add(R.mipmap.wode_s);
        texts.add("热门");
        texts.add("艺人");
        texts.add("通告");
        texts.add("周边");
        texts.add("我的");
        for (int i = 0; i < texts.size(); i++) {
            textViews.get(i).setText(texts.get(i));
            imageViews.get(i).setImageResource(mipmapsNormal.get(i));
        }
        // Paints slot 0 as selected without changing selectPosition or calling the listener.
        textViews.get(0).setText(texts.get(0));
        textViews.get(0).setTextColor(getResources().getColor(R.color.main_tab_text_state_check));
        imageViews.get(0).setImageResource(mipmapsCheck.get(0));
        tabSize = texts.size();
        // Hides trailing slots when there are fewer than five labels; with 3 labels, slots 3 and 4
        // become GONE. The five labels here fall to default, so every slot stays visible.
        switch (tabSize) {
            case 2:
                linlayouts.get(2).setVisibility(GONE);
                linlayouts.get(3).setVisibility(GONE);
                linlayouts.get(4).setVisibility(GONE);
                break;
            case 3:
                linlayouts.get(3).setVisibility(GONE);
                linlayouts.get(4).setVisibility(GONE);
                break;
            case 4:
                linlayouts.get(4).setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.main_tab, this);
        linlayouts.add(view.findViewById(R.id.main_tab_lin_1));
        linlayouts.add(view.findViewById(R.id.main_tab_lin_2));
        linlayouts.add(view.findViewById(R.id.main_tab_lin_3));
        linlayouts.add(view.findViewById(R.id.main_tab_lin_4));
        linlayouts.add(view.findViewById(R.id.main_tab_lin_5));

        textViews.add(view.findViewById(R.id.main_tab_tv_1));
        textViews.add(view.findViewById(R.id.main_tab_tv_2));
        textViews.add(view.findViewById(R.id.main_tab_tv_3));
        textViews.add(view.findViewById(R.id.main_tab_tv_4));
        textViews.add(view.findViewById(R.id.main_tab_tv_5));

        imageViews.add(view.findViewById(R.id.main_tab_img_1));
        imageViews.add(view.findViewById(R.id.main_tab_img_2));
        imageViews.add(view.findViewById(R.id.main_tab_img_3));
        imageViews.add(view.findViewById(R.id.main_tab_img_4));
        imageViews.add(view.findViewById(R.id.main_tab_img_5));

        for (int i = 0; i < linlayouts.size(); i++) {
            LinearLayout tab = linlayouts.get(i);
            // Copied into a final local so each anonymous listener captures its own slot index.
            final int finalI = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelcetPosition(finalI);
                }
            });
        }
        setData();
    }


    /**
     * Position must be 0 to 4, because a value outside that range fails the list lookups.
     * Reselecting the current position returns early with no repaint and no callback.
     */
    public void setSelcetPosition(int position) {
        if (position == selectPosition) {
            return;
        }
        selectPosition = position;
        setImageColor(position);
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.main_tab_text_state_normal));
        }
        textViews.get(position).setTextColor(getResources().getColor(R.color.main_tab_text_state_check));

        if (onSeceletChangedListener != null) {
            // Passes the slot's TextView, not its LinearLayout, as the view argument.
            onSeceletChangedListener.onSelectChanged(textViews.get(position), position);
        }
    }


    private void setImageColor(int position) {
        // Loops up to texts.size(), so only slots with a label get an icon; the chosen index takes
        // its checked id and the others their normal id.
        for (int i = 0; i < texts.size(); i++) {
            if (i == position) {
                imageViews.get(i).setImageResource(mipmapsCheck.get(i));
            } else {
                imageViews.get(i).setImageResource(mipmapsNormal.get(i));
            }
        }
    }

    public void setOnSelectChangeListener(OnSeceletChangedListener onSelectChangeListener) {
        this.onSeceletChangedListener = onSelectChangeListener;
    }

    public int getSelectPosition() {
        return this.selectPosition;
    }

    public interface OnSeceletChangedListener {
        void onSelectChanged(View v, int position);
    }
}
