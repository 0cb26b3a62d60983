/*
 * Callbacks a screen provides for one request's life: loading, data, empty, error and exception
 * states, plus addDisposable, which lets BaseObserver hand over each subscription.
 */
package com.zx.yixing.base;

import io.reactivex.disposables.Disposable;

public interface IBaseView extends BaseMvpView {

    /**
     * 请求开始
     * @param loaddingStr 加载信息
     */
    void showLoadingView(String loaddingStr);

    /**
     * 请求成功
     */
    void showDataView();

    /**
     * 请求数据为空
     */
    void showEmptyView();

    /**
     * 请求出错
     */
    void showErrorView();

    /**
     * 请求出现异常
     */
    void showException(String extra);


    /**
     * 添加Disposable
     */
    void addDisposable(Disposable disposable);

    /**
     * 关闭请求窗口
     */
    void dissmissLoadingView();
}
