/*
 * Same callback set as the agent and profession auth views: auth entry list, upload result and a
 * data-less success signal.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;

import java.util.List;

public interface IAuthCompanyView extends IBaseView {
    void showAuthData(List<MyAuthBean> data);

    void uploadSuccess(UploadResultBean resultBean);

    void onAuthSuccess();
}
