/*
 * Handles a professional certification form: it uploads an image, submits name, number,
 * description and three image references through authProfess, and fetches the user's certification
 * records. Each call subscribes on the IO scheduler and delivers to the IAuthProfessionView on the
 * Android main thread. Upload, submit and fetch share no state, so the view decides their order.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.AuthProfessBean;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IAuthProfessionView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AuthProfessionPresenter extends BasePresenter<IAuthProfessionView> {
    public void upload(String file) {
        // The loading text is shown first, before the multipart body is assembled.
        getView().showLoadingView("图片上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File imgfile = new File(file);
        // The content type is always octet-stream, and OkHttp streams the file when the body is
        // written, not at this line.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), imgfile);
        // The part field name is "file"; File.getName() strips the directories, so "/a/b/c.jpg" is
        // sent as "c.jpg".
        builder.addFormDataPart("file", imgfile.getName(), requestBody);

        MultipartBody multipartBody = builder.build();

        AppDataManager.getInstence().uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            // string() drains and closes the response. The raw JSON is parsed with
                            // MyGsonBuilder's Gson into UploadResultBean and passed to
                            // uploadSuccess.
                            UploadResultBean uploadResultBean = MyGsonBuilder.buildGson().fromJson(data.string(), UploadResultBean.class);
                            getView().uploadSuccess(uploadResultBean);
                        } catch (IOException e) {
                            // A failure while reading the body takes the same onError route as a
                            // network error.
                            onError(e);
                        }
                    }
                });
    }

    public void auth(String name, String certinum, String desc, String certiimg, String frontpic, String verso) {
        // The six fields are passed through unchecked, in the same order they arrive.
        AppDataManager.getInstence().authProfess(name, certinum, desc, certiimg, frontpic, verso)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthProfessBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<AuthProfessBean> data) {
                        // The parsed AuthProfessBean is not used; the view is only told that the
                        // request succeeded.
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
                        // The list returned by getData() goes straight to the view.
                        getView().showAuthData(data.getData());
                    }
                });
    }
}
