/*
 * Callbacks for personal info editing: loaded user info, upload result, profession list and modify
 * result; the same shape as ActorChangeMsgView, with the save callback named onModifiSuccess.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.bean.UserInfoBean;

import java.util.List;

public interface IPersonalMsgView extends IBaseView {

    void showInfo(UserInfoBean bean);
    void uploadSuccess(UploadResultBean resultBean);

    void onProfessionGot(List<ProfessionBean> data);

    void onModifiSuccess(ModifyResultBean resultBean) ;
}
