/*
 * Callbacks for an upload result and for a data-less success signal.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.UploadResultBean;

public interface ISetArchivesView extends IBaseView {

    void uploadSuccess(UploadResultBean resultBean);

    void onSuccess() ;

}
