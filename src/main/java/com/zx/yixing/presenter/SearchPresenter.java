/*
 * Fetches search results and the hot search term list through AppDataManager and hands each
 * response's data to the attached ISearchView. Both methods build the same chain: the request runs
 * on Schedulers.io, the result is observed on the Android main thread, and onSuccess passes
 * getData() to one view callback. The only state the two share is the view held by BasePresenter.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.SearchBean;
import com.zx.yixing.bean.SearchResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ISearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter extends BasePresenter<ISearchView> {

    /**
     * The observer here is built with the no-argument BaseObserver constructor, while getHotSearch
     * passes getView() to it. The search criteria travel unchanged in searchBean, and the
     * SearchResultBean from the response goes straight to showSearchData.
     */
    public void search(SearchBean searchBean) {
        AppDataManager.getInstence()
                .search(searchBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SearchResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchResultBean> response) {
                        getView().showSearchData(response.getData());
                    }
                });

    }

    public void getHotSearch(){
        AppDataManager.getInstence()
                .getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<String>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<String>> response) {
                        getView().showHotSearch(response.getData());
                    }
                });
    }

}
