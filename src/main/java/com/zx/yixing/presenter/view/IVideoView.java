/*
 * Callbacks delivering an upload result, the result of adding a movie, and a DeleteMovieBean after
 * deletion.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.AddMovieResultBean;
import com.zx.yixing.bean.DeleteMovieBean;
import com.zx.yixing.bean.UploadResultBean;

public interface IVideoView extends IBaseView {
    void uploadSuccess(UploadResultBean resultBean) ;

    void onAddSuccess(AddMovieResultBean resultBean) ;

    void DeleteSuccess(DeleteMovieBean deleteMovieBean) ;
}
