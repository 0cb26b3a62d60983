/*
 * Callbacks for search results and hot search terms, the latter as plain strings.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.SearchResultBean;

import java.util.List;

public interface ISearchView extends IBaseView {

    void showSearchData(SearchResultBean bean);

    void showHotSearch(List<String> data);
}
