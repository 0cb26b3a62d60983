/*
 * Callbacks delivering existing auth entries, an upload result and a success signal; onAuthSuccess
 * carries no data.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;

import java.util.List;

public interface IAuthAgentView extends IBaseView {
    void showAuthData(List<MyAuthBean> data);

    void uploadSuccess(UploadResultBean resultBean);

    void onAuthSuccess();
}
