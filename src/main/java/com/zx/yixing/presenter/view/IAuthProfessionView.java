/*
 * Callbacks for auth data, an upload result and a success notice, matching the agent and company
 * auth variants.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;

import java.util.List;

public interface IAuthProfessionView extends IBaseView {

    void showAuthData(List<MyAuthBean> data);

    void uploadSuccess(UploadResultBean resultBean);

    void onAuthSuccess();

}
