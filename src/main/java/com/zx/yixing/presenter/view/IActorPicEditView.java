/*
 * Two callbacks: one receives an upload result, the other the result of a modification request.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.UploadResultBean;

public interface IActorPicEditView extends IBaseView {
    void uploadSuccess(UploadResultBean resultBean);

    void onChangeSuccess(ModifyResultBean resultBean) ;
}
