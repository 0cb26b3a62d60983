/*
 * Backs a company certification form with the same three steps as the other auth presenters here:
 * uploading an image as multipart form data, submitting five fields through authCompany, and
 * loading the user's certification records. Network work runs on the IO scheduler and the results
 * reach the IAuthCompanyView on the main thread. Nothing is stored between calls, so each method
 * stands alone.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.AuthCompanyBean;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IAuthCompanyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AuthCompanyPresenter extends BasePresenter<IAuthCompanyView> {

    public void upload(String file) {
        // The loading text appears before the request is even created, so the view shows it for
        // the whole upload.
        getView().showLoadingView("图片上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File imgfile = new File(file);
        // The file is wrapped as an octet-stream body. Its bytes are read when the request is
        // written, so a missing file fails inside the network call rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), imgfile);
        // The form field is "file" and the filename is the last path segment, for example
        // "logo.png" from "/data/x/logo.png".
        builder.addFormDataPart("file", imgfile.getName(), requestBody);

        MultipartBody multipartBody = builder.build();

        AppDataManager.getInstence().uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            // The body can be read only once; it is parsed into UploadResultBean
                            // with the project's Gson setup before the view sees it.
                            UploadResultBean uploadResultBean = MyGsonBuilder.buildGson().fromJson(data.string(), UploadResultBean.class);
                            getView().uploadSuccess(uploadResultBean);
                        } catch (IOException e) {
                            // An IOException while reading the body is routed into the observer's
                            // onError, like a failed request.
                            onError(e);
                        }
                    }
                });
    }

    public void auth(String certinum, String introduction, String address, String certiimg, String corporatepic) {
        // The arguments are forwarded to authCompany in the same order they arrive.
        AppDataManager.getInstence().authCompany(certinum, introduction, address, certiimg, corporatepic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthCompanyBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<AuthCompanyBean> data) {
                        // Only the success signal is passed on; the AuthCompanyBean payload is
                        // ignored.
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
                        // The record list comes from the same getMyAuthData call that the other
                        // auth presenters use.
                        getView().showAuthData(data.getData());
                    }
                });
    }
}
