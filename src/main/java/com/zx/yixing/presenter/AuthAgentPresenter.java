/*
 * Drives a certification form: it uploads one chosen image file, submits six text fields through
 * authAgent, and loads the user's existing certification records. Each result goes to the
 * IAuthAgentView. Every request comes from the AppDataManager singleton. Each one runs on the
 * RxJava IO scheduler and is observed on the Android main thread, so view callbacks happen on the
 * UI thread. The presenter keeps no fields, so the calls can be made in any order.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.AuthAgentBean;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IAuthAgentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AuthAgentPresenter extends BasePresenter<IAuthAgentView> {

    /**
     * The loading text is shown before the request is built, so it appears even if the file turns
     * out to be unreadable when the body is sent.
     */
    public void upload(String file) {
        getView().showLoadingView("图片上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File imgfile = new File(file);
        // The body is typed as octet-stream whatever the image format is, and OkHttp reads the
        // file only when the request is written, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), imgfile);
        // The part is named "file" and carries only the base name: the path "/sdcard/pics/p.jpg"
        // gives the filename "p.jpg".
        builder.addFormDataPart("file", imgfile.getName(), requestBody);

        MultipartBody multipartBody = builder.build();

        AppDataManager.getInstence().uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            // ResponseBody.string() reads and closes the whole body and can be
                            // called once. A read failure goes to this observer's own onError, the
                            // same path that network errors reach.
                            UploadResultBean uploadResultBean = MyGsonBuilder.buildGson().fromJson(data.string(), UploadResultBean.class);
                            getView().uploadSuccess(uploadResultBean);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    public void auth(String name, String certinum, String desc, String certiimg, String frontpic, String verso) {
        AppDataManager.getInstence().authAgent(name, certinum, desc, certiimg, frontpic, verso)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthAgentBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<AuthAgentBean> data) {
                        // The returned AuthAgentBean is not read; only the fact of success reaches
                        // the view.
                        getView().onAuthSuccess();
                    }
                });
    }

    public void getAuthData() {
        AppDataManager.getInstence().getMyAuthData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MyAuthBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<MyAuthBean>> data) {
                        // Whatever list the response carries, possibly empty, is handed on without
                        // filtering.
                        getView().showAuthData(data.getData());
                    }
                });
    }
}
