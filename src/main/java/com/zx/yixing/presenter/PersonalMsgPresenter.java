/*
 * Backs the personal profile screen: it loads the current user's info, uploads one image file,
 * saves edited profile fields and fetches the profession choices, then passes each result to the
 * attached view. Every request goes through the AppDataManager singleton, runs on the RxJava io
 * scheduler and calls back on the Android main thread, where the view methods are invoked. The
 * methods share no fields, so they can be called in any order, but each one reaches the view
 * through getView(), so a view must be attached when it is called.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IPersonalMsgView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PersonalMsgPresenter extends BasePresenter<IPersonalMsgView> {
    public void upload(String path) {
        // Builds a one-part multipart form. The file at path goes under the form field "file" with
        // its own file name and a generic binary media type, so the server receives the raw bytes
        // whatever the image format. OkHttp reads the file when the body is written, not at this
        // point.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        AppDataManager.getInstence().uploadFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // The upload reply is parsed from the raw body, not from a
                            // BaseResponse wrapper. string() consumes the body, so it can be read
                            // only once. An IOException takes the observer's error path.
                            UploadResultBean resultBean = MyGsonBuilder.buildGson().fromJson(response.string(), UploadResultBean.class);
                            getView().uploadSuccess(resultBean);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    public void getUserInfo() {
        // Shows the shared loading text from resources before the request starts. In this class
        // only this method shows a loading view.
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        AppDataManager.getInstence().getUserInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response) {
                        getView().showInfo(response.getData());
                    }
                });
    }

    public void modifyUser(String faceImg, String realname, String sex, String type, String address, String sign) {
        // Copies the six arguments into the post body. Note the mapping: type becomes the
        // profession tag, address becomes the domicile and sign becomes the signature.
        ModifyPostBean modifyPostBean = new ModifyPostBean();
        modifyPostBean.setFaceImg(faceImg);
        modifyPostBean.setRealname(realname);
        modifyPostBean.setSex(sex);
        modifyPostBean.setProfessionTag(type);
        modifyPostBean.setDomicile(address);
        modifyPostBean.setSignature(sign);
        AppDataManager.getInstence().modifyUser(modifyPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ModifyResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<ModifyResultBean> response) {
                        getView().onModifiSuccess(response.getData());
                    }
                });
    }

    public void getTypeData() {
        // The category key picks which list the profession endpoint returns. The notice and local
        // presenters call the same endpoint with their own keys.
        AppDataManager.getInstence().getProfession("PROFESSION")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> response) {
                        getView().onProfessionGot(response.getData());
                    }
                });
    }
}
