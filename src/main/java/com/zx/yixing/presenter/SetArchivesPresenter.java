/*
 * Uploads a chosen profile photo and then saves the profile fields (icon, nickname, sex) for an
 * ISetArchivesView. upload shows a loading message and sends the file as a multipart form. It
 * parses the raw response body itself before calling uploadSuccess. setArchives checks its three
 * arguments in turn and stops with a toast at the first empty one. It sends the request only after
 * all three checks pass, and calls the view's onSuccess when it succeeds.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.SetArchivesResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.ISetArchivesView;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SetArchivesPresenter extends BasePresenter<ISetArchivesView> {

    /**
     * photoFile is a file path. The form has exactly one part, named "file", carrying the file's
     * own name and sent as application/octet-stream.
     */
    public void upload(String photoFile){
        getView().showLoadingView("图片上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(photoFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        AppDataManager.getInstence()
                .uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody value) {
                        try {
                            // The body is read as text and parsed into an UploadResultBean. On an
                            // IOException the error is shown instead and uploadSuccess is not
                            // called.
                            UploadResultBean resultBean = MyGsonBuilder.buildGson().fromJson(value.string(), UploadResultBean.class);
                            getView().uploadSuccess(resultBean);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    /**
     * The checks run in the order icon, nickname, sex, so only the first empty field is reported.
     * For example, with both nickname and sex empty, only the nickname toast appears.
     * TextUtils.isEmpty treats null the same as "", so a null argument also stops the call.
     */
    public void setArchives(String icon, String nickname, String sex) {
        if (TextUtils.isEmpty(icon)) {
            ToastUtils.showToast("请选择头像");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        // Reached only when icon, nickname and sex are all non-empty.
        AppDataManager.getInstence()
                .setArchives(icon, nickname, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SetArchivesResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<SetArchivesResultBean> response) {
                        // The SetArchivesResultBean in the response is not passed on, because the
                        // view's onSuccess takes no argument.
                        getView().onSuccess();
                    }
                });
    }
}
