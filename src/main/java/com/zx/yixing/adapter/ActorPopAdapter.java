/*
 * Renders each String as a title row and colors the row at the selected position with the main
 * color, and every other row with the default text color. setSelectionPosition stores the index
 * and redraws the whole list, so only one row is highlighted at a time.
 */
package com.zx.yixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zx.yixing.R;

import java.util.List;

public class ActorPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no layout position, since positions start at 0, so no row is highlighted until a
     * position is set.
     */
    private int selectionPosition = -1;
    private Context context;

    public ActorPopAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.actor_pop_rv_item, data);
        this.context = context;
    }

    public void setSelectionPosition(int position){
        selectionPosition = position;
        // Rebinding every row also repaints the previously selected row back to the default color.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvTitle = helper.getView(R.id.actor_pop_item_title);

        tvTitle.setText(item);

        // Compared on each bind, so the highlight follows the position and not the item text.
        if (selectionPosition == helper.getLayoutPosition()){
            tvTitle.setTextColor(context.getResources().getColor(R.color.main_color));
        }else{
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_333333));
        }
    }
}
