/*
 * Shows search type names as chips: the selected position gets white text on the main background,
 * and every other row gets grey text on a white outlined background.
 */
package com.zx.yixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zx.yixing.R;

import java.util.List;

public class SearchTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no layout position, so every chip starts unselected.
     */
    private int selectPosition = -1;
    private Context context;

    public SearchTypeAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.search_type_item, data);
        this.context = context;
    }

    /**
     * Only stores the index and does not refresh; rows pick up the change the next time they are
     * bound, so the caller has to trigger that refresh.
     */
    public void setSelectPosition(int position){
        selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvName = helper.getView(R.id.search_type_item_ev_name);

        tvName.setText(item);

        // Text color and background are both set in each branch, because a recycled view keeps
        // whatever style it was last given.
        if (selectPosition == helper.getLayoutPosition()){
            tvName.setTextColor(context.getResources().getColor(R.color.white));
            tvName.setBackground(context.getResources().getDrawable(R.drawable.shape_main_bg_corner));
        }else{
            tvName.setTextColor(context.getResources().getColor(R.color.text_666666));
            tvName.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_white_storke_grey_corner));
        }
    }
}
