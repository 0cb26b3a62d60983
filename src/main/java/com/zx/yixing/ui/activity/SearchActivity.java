/*
 * Searches by keyword for three kinds of result (types 1 to 3, whose rows open the actor, notice
 * and local detail screens), with hot-search tags and history tags as shortcuts. Every search,
 * whether from the keyboard search action, a hot tag or a history tag, goes through startSearch.
 * That method saves the keyword to history, records the current type and sends a single page
 * request to the presenter. The presenter answers through showHotSearch and showSearchData.
 * showSearchData swaps the tag area for the result list, whose rows take the type recorded at send
 * time. A popup with three type choices sets roleType for the next search, and emptying the text
 * box brings the tag area back.
 */
package com.zx.yixing.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zx.yixing.R;
import com.zx.yixing.adapter.SearchTypeAdapter;
import com.zx.yixing.base.BaseActivity;
import com.zx.yixing.bean.SearchBean;
import com.zx.yixing.bean.SearchMultipleItem;
import com.zx.yixing.bean.SearchResultBean;
import com.zx.yixing.presenter.SearchPresenter;
import com.zx.yixing.presenter.view.ISearchView;
import com.zx.yixing.utils.DensityUtil;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.SearchHistoryUtil;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.SystemTool;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/AROUTER/SearchActivity")
public class SearchActivity extends BaseActivity<SearchPresenter, ISearchView> implements ISearchView {

    @BindView(R.id.search_edt_search)
    EditText mEdtSearch;
    @BindView(R.id.search_tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.search_rv_hot)
    TagFlowLayout mTagHot;
    @BindView(R.id.search_rv_history)
    TagFlowLayout mTagHistory;
    @BindView(R.id.search_lin_choose)
    LinearLayout mLinChoose;
    @BindView(R.id.search_rv_result)
    RecyclerView mRvResult;
    @BindView(R.id.search_tv_type)
    TextView mTvType;
    @BindView(R.id.search_lin_search)
    LinearLayout mLinSearch;

    /**
     * Shared by reference with mHisAdapter, so getHistoryData refills this same list instead of
     * replacing it, and the adapter sees the new entries.
     */
    List<String> historyData = new ArrayList<>();
    TagAdapter<String> mHisAdapter;

    PopupWindow window;
    SearchAdapter mAdapter;

    /**
     * Popup position plus one; it starts at 1 to match the popup's initial selection of position
     * 0.
     */
    int roleType = 1; //1:艺人 2:通告 3:周边
    /** The roleType the last search was sent with; its results are tagged with it. */
    private int searchedType = 1;
    /**
     * Neither value changes in this class, so every search asks for page 1 with up to 50 results.
     */
    int page_index = 1;
    int page_size = 50;


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // initHisTagLayout must run before getHistoryData, which calls notifyDataChanged on the
        // adapter that initHisTagLayout creates. The hot tags are built later, only when the
        // presenter calls showHotSearch.
        initRecyclerview();
        initEditText();
        initHisTagLayout();
        getHistoryData();
        initPopWindow();
        getPresenter().getHotSearch();
    }

    private void initRecyclerview() {
        mAdapter = new SearchAdapter(new ArrayList<SearchMultipleItem>());
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mRvResult.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRvResult);
        // The empty layout appears in the result list when a search returns no rows.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview,null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's item type is the searchedType it was built with. Type 1 opens the actor
                // screen with the row's user id and isSelf false, 2 and 3 open the notice and
                // local screens with the row's id, and any other type does nothing.
                switch (mAdapter.getData().get(position).getItemType()){
                    case 1:
                        ARouter.getInstance().build("/AROUTER/ActorDetailActivity")
                                .withInt("actorId",mAdapter.getData().get(position).getData().getUserId())
                                .withBoolean("isSelf",false).navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/AROUTER/NoticeDetailActivity")
                                .withInt("noticeId",mAdapter.getData().get(position).getData().getId())
                                .navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/AROUTER/LocalDetailActivity").withInt("localId",mAdapter.getData().get(position).getData().getId()).navigation();
                        break;
                }
            }
        });

    }

    private void getHistoryData() {
        historyData.clear();
        // Clearing and refilling instead of reassigning keeps the list object that mHisAdapter
        // holds.
        historyData.addAll(SearchHistoryUtil.getInstance().getHistory());
        mHisAdapter.notifyDataChanged();
    }

    private void initEditText() {
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: empty text just hides the keyboard, and
                // returning true consumes the action either way. Any other action returns false
                // and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    SystemTool.hideKeyBoard(SearchActivity.this);
                    String content = mEdtSearch.getText().toString();
                    if (!TextUtils.isEmpty(content)){
                        LogUtil.d("开始搜索");
                        startSearch(content);
                    }
                    return true;
                }
                return false;
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box goes back to the tag area; non-empty edits, including
                // startSearch's own setText, leave the current view as it is.
                if (TextUtils.isEmpty(s.toString())){
                    hideResult();
                }
            }
        });
    }

    private void initHisTagLayout() {
        // Allows one selected tag at a time.
        mTagHistory.setMaxSelectCount(1);
        mHisAdapter = new TagAdapter<String>(historyData) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_item_search,
                        mTagHot, false);
                tv.setText(s);
                return tv;
            }
        };
        mTagHistory.setAdapter(mHisAdapter);
        mTagHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Re-runs the tapped keyword, which also passes it to addHistory again and reloads
                // the history tags.
                startSearch(historyData.get(position));
                return false;
            }
        });
    }

    private void initHotTagLayout(final List<String> tags){
        mTagHot.setMaxSelectCount(1);
        // A new adapter is built each time the presenter delivers hot tags, and the click listener
        // below reads from the same list that this adapter was given.
        mTagHot.setAdapter(new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_item_search,
                        mTagHot, false);
                tv.setText(s);
                return tv;
            }
        });
        mTagHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startSearch(tags.get(position));
                return false;
            }
        });
    }

    public void startSearch(String content){
        // Puts the keyword in the box, which matters when the search starts from a tag.
        mEdtSearch.setText(content);
        // The keyword is stored before the request goes out, and getHistoryData then reloads the
        // visible tags from SearchHistoryUtil.
        SearchHistoryUtil.getInstance().addHistory(content);
        getHistoryData();

        SearchBean searchBean = new SearchBean();
        searchBean.setKeyword(content);
        searchBean.setType(roleType);
        // Recorded at send time, so switching type in the popup while a request is pending does
        // not change how its results are tagged.
        searchedType = roleType;
        searchBean.setPageSize(page_size);
        searchBean.setPageNum(page_index);
        searchBean.setSort("1");
        // The stored coordinates are sent as text.
        searchBean.setLat(ShareUtil.getLatitude()+"");
        searchBean.setLng(ShareUtil.getLongitude()+"");
        getPresenter().search(searchBean);
    }

    private void initPopWindow() {
        List<String> popDatas = new ArrayList<>();
        popDatas.add("艺人");
        popDatas.add("通告");
        popDatas.add("周边");
        View contentView = LayoutInflater.from(this).inflate(R.layout.search_popwindow,null,false);
        // Full width, with a height of the screen height less 81 dp as converted by DensityUtil.
        // The last argument makes the popup focusable.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(81),true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
        // close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        View view = contentView.findViewById(R.id.search_pop_view_cancle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.search_pop_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        final SearchTypeAdapter typeAdapter = new SearchTypeAdapter(popDatas,this);
        recyclerView.setAdapter(typeAdapter);
        // Preselects the first entry to agree with roleType's starting value of 1.
        typeAdapter.setSelectPosition(0);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps positions 0, 1 and 2 to types 1, 2 and 3. For example, tapping the third
                // entry sets roleType to 3, which only takes effect at the next startSearch.
                roleType = position+1;
                mTvType.setText(typeAdapter.getData().get(position));
                window.dismiss();
                // Moves the highlight to the tapped entry, and the notify call redraws it.
                typeAdapter.setSelectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRetryListener() {

    }

    @Override
    protected View getStatusTargetView() {
        return null;
    }

    private void showResult(){
        mLinChoose.setVisibility(View.GONE);
        mRvResult.setVisibility(View.VISIBLE);
    }

    private void hideResult(){
        mLinChoose.setVisibility(View.VISIBLE);
        mRvResult.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.search_img_delete, R.id.search_tv_cancle, R.id.search_tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_img_delete:
                // Empties the stored history, then reloads the now-empty list into the history
                // tags.
                SearchHistoryUtil.getInstance().clearHistory();
                getHistoryData();
                break;
            case R.id.search_tv_cancle:
                finish();
                break;
            case R.id.search_tv_type:
                SystemTool.hideKeyBoard(this);
                // Hides the keyboard first, then opens the type chooser just below the search bar.
                window.showAsDropDown(mLinSearch);
                break;
        }
    }

    @Override
    public void showHotSearch(List<String> data) {
        // A null list leaves the hot tag area unbuilt.
        if (data!=null)
        initHotTagLayout(data);
    }

    @Override
    public void showSearchData(SearchResultBean data) {
        // The result list is shown before the null check, so a null result still leaves the list
        // visible with its previous rows.
        showResult();
        if (data!=null){
            List<SearchMultipleItem> searchMultipleItems = new ArrayList<>();
            // Every row gets the same type; nothing in a row decides its own type.
            for (SearchResultBean.ListBean resultBean : data.getList()){
                // Every result is tagged with the type the search was sent with, and that tag
                // picks its layout and click target.
                searchMultipleItems.add(new SearchMultipleItem(searchedType,resultBean));
            }
            // setNewData replaces the earlier rows. A search that returns no rows shows the empty
            // layout set in initRecyclerview.
            mAdapter.setNewData(searchMultipleItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class SearchAdapter extends BaseMultiItemQuickAdapter<SearchMultipleItem, BaseViewHolder> {

        public SearchAdapter(List<SearchMultipleItem> data) {
            super(data);
            // first param is the viewType
            addItemType(1, R.layout.search_item_actor);
            addItemType(2, R.layout.search_item_notice);
            addItemType(3, R.layout.search_item_local);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchMultipleItem item) {
            // Rows with null data are left as inflated. In each branch the image is set only when
            // a path is present, and the path is appended to the media host.
            if (item.getData()!=null){
                switch (item.getItemType()){
                    case 1:
                        SimpleDraweeView img = helper.getView(R.id.search_item_actor_img_header);
                        if (!TextUtils.isEmpty(item.getData().getFaceImg())){
                            img.setImageURI(Uri.parse("http://media.example/"+item.getData().getFaceImg()));
                        }
                        // Actor rows show the name and profession tag; notice rows show name,
                        // detail and tag; local rows show title, description and type.
                        helper.setText(R.id.search_item_actor_tv_name,item.getData().getRealname())
                                .setText(R.id.search_item_actor_tv_tag,item.getData().getProfessionTag());
                        break;
                    case 2:
                        SimpleDraweeView imgNotice = helper.getView(R.id.search_item_notice_img);
                        if (!TextUtils.isEmpty(item.getData().getImg())){
                            imgNotice.setImageURI(Uri.parse("http://media.example/"+item.getData().getImg()));
                        }
                        helper.setText(R.id.search_item_notice_tv_name,item.getData().getName())
                                .setText(R.id.search_item_notice_tv_detail,item.getData().getDetail())
                                .setText(R.id.search_item_notice_tv_tag,item.getData().getTag());
                        break;
                    case 3:
                        SimpleDraweeView imgLocal = helper.getView(R.id.search_item_local_img);
                        if (!TextUtils.isEmpty(item.getData().getImg())){
                            imgLocal.setImageURI(Uri.parse("http://media.example/"+item.getData().getImg()));
                        }
                        helper.setText(R.id.search_item_local_tv_name,item.getData().getTitle())
                                .setText(R.id.search_item_local_tv_address,item.getData().getDescription())
                                .setText(R.id.search_item_local_tv_tag,item.getData().getType());
                        break;

                }
            }
        }
    }

}
