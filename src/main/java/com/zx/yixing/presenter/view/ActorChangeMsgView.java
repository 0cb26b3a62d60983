/*
 * Callbacks an IBaseView implementer receives for profile editing: loaded user info, the
 * profession list, an upload result and the saved-change result.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.bean.UserInfoBean;

import java.util.List;

public interface ActorChangeMsgView extends IBaseView {

    void showInfo(UserInfoBean userInfo);

    void onProfessionGot(List<ProfessionBean> data);

    void uploadSuccess(UploadResultBean resultBean);

    void onChangeSuccess(ModifyResultBean resultBean);
}
