/*
 * Uploads a picture file and saves profile changes, handing each result to IActorPicEditView
 * callbacks. The upload builds a one-part multipart form and parses the raw reply itself, while
 * the save sends the given bean through modifyUser. Both run on the io scheduler and deliver
 * results on the main thread.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IActorPicEditView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ActorPicEditPresenter extends BasePresenter<IActorPicEditView> {
    /**
     * The file part is keyed file and named after the file; its bytes are read only when OkHttp
     * writes the request, on the io thread.
     */
    public void upload(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
//将文件转为RequestBody

        builder.addFormDataPart("file", file.getName(), requestBody);

        MultipartBody multipartBody = builder.build();

        // Returns a raw ResponseBody, not a BaseResponse, so the reply is parsed into
        // UploadResultBean below.
        AppDataManager.getInstence().uploadFile(multipartBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    // The raw body is consumed once and parsed here. An IOException takes the
                    // observer's error path.
                    UploadResultBean uploadResultBean = MyGsonBuilder.buildGson().fromJson(result.string(), UploadResultBean.class);
                    getView().uploadSuccess(uploadResultBean);
                } catch (IOException e) {
                    onError(e);
                }

            }
        });
    }
    
    /**
     * Sends the bean as given, without the required-field checks that
     * ActorChangeMsgPresenter.modifyInfo applies.
     */
    public void modifyPic(ModifyPostBean modifyPostBean) {
        AppDataManager.getInstence().modifyUser(modifyPostBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ModifyResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<ModifyResultBean> reponse) {
                        getView().onChangeSuccess(reponse.getData());
                    }
                });
    }
}
