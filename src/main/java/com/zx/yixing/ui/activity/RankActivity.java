/*
 * Shows a ranking screen: three tabs pick a type code, the presenter is asked for that type's
 * ranking, and showRank splits the result into three highlighted slots and a list for the rest. A
 * tab change and each return to the foreground reload the ranking with the current type. showRank
 * fills the slots from the first three entries and records their ids in top3Ids in the same order.
 * It then hands the remaining entries to RankAdapter, which numbers its rows from 4. Tapping a
 * slot or a list row opens the actor detail route with that entry's id parsed as an int.
 */
package com.zx.yixing.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.RankBean;
import com.zx.yixing.presenter.RankPresenter;
import com.zx.yixing.presenter.view.IRankView;
import com.zx.yixing.utils.TabLayoutIndicatorLineUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/RankActivity")
public class RankActivity extends BaseActivity<RankPresenter, IRankView> implements IRankView {


    @BindView(R.id.rank_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.rank_tv_back)
    TextView mTvBack;
    @BindView(R.id.rank_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.rank_img_2)
    SimpleDraweeView mImg2;
    @BindView(R.id.rank_tv_name2)
    TextView mTvName2;
    @BindView(R.id.rank_tv_profession2)
    TextView mTvProfession2;
    @BindView(R.id.rank_tv_yrecode2)
    TextView mTvYrecode2;
    @BindView(R.id.rank_img_1)
    SimpleDraweeView mImg1;
    @BindView(R.id.rank_tv_name1)
    TextView mTvName1;
    @BindView(R.id.rank_tv_profession1)
    TextView mTvProfession1;
    @BindView(R.id.rank_tv_yrecode1)
    TextView mTvYrecode1;
    @BindView(R.id.rank_img_3)
    SimpleDraweeView mImg3;
    @BindView(R.id.rank_tv_name3)
    TextView mTvName3;
    @BindView(R.id.rank_tv_profession3)
    TextView mTvProfession3;
    @BindView(R.id.rank_tv_yrecode3)
    TextView mTvYrecode3;
    @BindView(R.id.rank_lin2)
    LinearLayout mLin2;
    @BindView(R.id.rank_lin1)
    LinearLayout mLin1;
    @BindView(R.id.rank_lin3)
    LinearLayout mLin3;
    @BindView(R.id.rank_tv_no_data)
    View mTvNoData;
    @BindView(R.id.rank_line)
    View line;


    /**
     * Type code sent to the presenter. It starts at "1" to match the first tab, which TabLayout
     * selects when the tab is added, and only the tab listener changes it.
     */
    String type = "1";

    RankAdapter mAdapter;


    /**
     * Ids of the entries shown in the three top slots: index 0 for mLin1, 1 for mLin2 and 2 for
     * mLin3. showRank rebuilds it on each call, and it may hold fewer than three ids, so readers
     * check its size first.
     */
    List<String>top3Ids = new ArrayList<>();


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {


        initTabLayout();
        initAdapter();


    }

    private void initAdapter() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through showRank's setNewData.
        mAdapter = new RankAdapter(new ArrayList<RankBean>());
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setFocusable(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's list, which no longer holds the top three, so
                // position 0 is the fourth entry of the ranking. Rows with an empty id do not
                // navigate.
                if(!TextUtils.isEmpty(mAdapter.getData().get(position).getId())){
                    ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                            .withInt("actorId", Integer.parseInt(mAdapter.getData().get(position).getId()))
                            .withBoolean("isSelf", false)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only at creation, so returning from a detail screen
        // refreshes the ranking for the tab that was last selected.
        getRankData();

    }

    /**
     * Asks the presenter for the ranking of the current type; the result comes back through
     * showRank.
     */
    public void getRankData() {
        getPresenter().getRank(type);
    }

    private void initTabLayout() {
        mTablayout.addTab(mTablayout.newTab().setText("日榜"));
        mTablayout.addTab(mTablayout.newTab().setText("周榜"));
        mTablayout.addTab(mTablayout.newTab().setText("月榜"));
        TabLayoutIndicatorLineUtil.reflex(mTablayout);
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not fire it, and the first load comes from onResume. Only a change of tab
        // reloads, because onTabReselected does nothing.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0, 1 or 2 maps to type "1", "2" or "3". The type is set before
                // getRankData reads it.
                switch (tab.getPosition()){
                    case 0:
                        type = "1";
                        getRankData();
                        break;
                    case 1:
                        type = "2";
                        getRankData();
                        break;
                    case 2:
                        type = "3";
                        getRankData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_rank;
    }

    @Override
    protected RankPresenter initPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binds the annotated fields and the click handler to this activity's views.
        ButterKnife.bind(this);

    }


    /**
     * One handler serves the back view and the three top slots; each slot opens the detail route
     * for the id at the same index in top3Ids.
     */
    @OnClick({R.id.rank_tv_back,  R.id.rank_lin2, R.id.rank_lin1, R.id.rank_lin3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_tv_back:
                finish();
                break;
            case R.id.rank_lin1:
                // The size check covers a tap on a slot when fewer ids were recorded. For example,
                // after a list of one entry only index 0 exists. An empty id also does nothing.
                if(top3Ids.size()>0&&!TextUtils.isEmpty(top3Ids.get(0))){
                    ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                            .withInt("actorId",Integer.parseInt(top3Ids.get(0)))
                            .withBoolean("isSelf", false)
                            .navigation();
                }

                break;
            case R.id.rank_lin2:
                if(top3Ids.size()>1&&!TextUtils.isEmpty(top3Ids.get(1))){
                    ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                            .withInt("actorId",Integer.parseInt(top3Ids.get(1)))
                            .withBoolean("isSelf", false)
                            .navigation();
                }

                break;
            case R.id.rank_lin3:
                if(top3Ids.size()>2&&!TextUtils.isEmpty(top3Ids.get(2))){
                    ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                            .withInt("actorId",Integer.parseInt(top3Ids.get(2)))
                            .withBoolean("isSelf", false)
                            .navigation();
                }

                break;
        }
    }

    @Override
    public void showRank(List<RankBean> data) {

        // A null list leaves the screen and top3Ids unchanged.
        if (data != null) {
            // Cleared before refilling, so ids from the previous type never stay behind.
            top3Ids.clear();


            // Slot visibility follows the count: 0 hides all three, 1 shows only mLin1, 2 shows
            // mLin1 and mLin2, and 3 or more shows all three.
            switch (data.size()){
                case 0:
                    mLin1.setVisibility(View.GONE);
                    mLin2.setVisibility(View.GONE);
                    mLin3.setVisibility(View.GONE);
                    break;
                case 1:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.GONE);
                    mLin3.setVisibility(View.GONE);
                    break;
                case 2:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.GONE);
                    break;
                default:
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);
                    break;
            }

            // The no-data view and the divider are never shown together: only an empty list shows
            // the no-data view.
            if(data.size()==0){
                line.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.VISIBLE);
                mTvNoData.setVisibility(View.GONE);
            }



            // With fewer than three entries, data.get throws at the first missing index; an entry
            // without a profession tag shows none. Any other exception also stops filling silently. Later slots keep their old content. Each id
            // is added after its slot's texts, so a failure partway through a slot leaves its id
            // out and clicking that slot does nothing.
            try {
                /**头像*/
                mImg1.setImageURI("http://images.example/" + data.get(0).getFaceImg());
                /**姓名*/
                mTvName1.setText(data.get(0).getRealname());
                /**角色*/
                mTvProfession1.setText(TextUtils.isEmpty(data.get(0).getProfessionTag()) ? "" : data.get(0).getProfessionTag().split(",")[0]);
                /**亿值*/
                mTvYrecode1.setText("亿星值:" + data.get(0).getYstartScore());

                // Each slot's profession text keeps only the part before the first comma, so a tag
                // of "a,b" shows "a", while list rows show the whole tag.
                top3Ids.add(data.get(0).getId());

                /**头像*/
                mImg2.setImageURI("http://images.example/" +  data.get(1).getFaceImg());
                /**姓名*/
                mTvName2.setText(data.get(1).getRealname());
                /**角色*/
                mTvProfession2.setText(TextUtils.isEmpty(data.get(1).getProfessionTag()) ? "" : data.get(1).getProfessionTag().split(",")[0]);
                /**亿值*/
                mTvYrecode2.setText("亿星值:" + data.get(1).getYstartScore());

                top3Ids.add(data.get(1).getId());

                /**头像*/
                mImg3.setImageURI("http://images.example/" +  data.get(2).getFaceImg());
                /**姓名*/
                mTvName3.setText(data.get(2).getRealname());
                /**角色*/
                mTvProfession3.setText(TextUtils.isEmpty(data.get(2).getProfessionTag()) ? "" : data.get(2).getProfessionTag().split(",")[0]);
                /**亿值*/
                mTvYrecode3.setText("亿星值:" + data.get(2).getYstartScore());
                top3Ids.add(data.get(2).getId());
            }catch (Exception e){

            }



            // With three or more entries, the first three are removed from the received list
            // itself and the rest go to the adapter. For example, 10 entries leave 7 rows ranked 4
            // to 10. With fewer than three, every entry is already in a slot, so the list is
            // emptied.
            if (data.size() >= 3) {

                data.remove(0);
                data.remove(0);
                data.remove(0);
                mAdapter.setNewData(data);
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.setNewData(new ArrayList<RankBean>());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the entries after the top three; showRank replaces its data as a whole.
     */
    private class RankAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {

        public RankAdapter(@Nullable List<RankBean> data) {
            super(R.layout.rank_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankBean item) {
            // The rank text is the layout position plus 4, because the first three entries were
            // removed before setNewData, so the row at position 0 shows rank 4.
            helper.setText(R.id.rank_list_iten_tv_rank, (helper.getLayoutPosition() + 4) + "");
            helper.setText(R.id.rank_item_tv_name, item.getRealname())
                    .setText(R.id.rank_item_tv_role, item.getProfessionTag())
                    .setText(R.id.rank_item_tv_ycode, item.getYstartScore() + "");
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.rank_item_img_header);
            // The header image is set only when the entry has an image path. The path is parsed as
            // a Uri, and its text is appended to the image host prefix.
            if(!TextUtils.isEmpty(item.getFaceImg())){
                simpleDraweeView.setImageURI("http://images.example/" + Uri.parse(item.getFaceImg()));
            }

        }
    }
}
