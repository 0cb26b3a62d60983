/*
 * Feeds an ActorChangeMsgView: it uploads a picked file, loads the current user's info and the
 * profession list, and sends an edited profile once its required fields are present. Each request
 * runs on the io scheduler and delivers to the view on the main thread, so view callbacks can
 * touch the UI. Results reach the view only through its callbacks; the presenter holds no state of
 * its own.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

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
import com.zx.yixing.presenter.view.ActorChangeMsgView;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ActorChangeMsgPresenter extends BasePresenter<ActorChangeMsgView> {
    /**
     * Wraps the file at path in a one-part multipart form under the key file, keeping its file
     * name. The file is read only when the request is written, so a missing or unreadable path
     * fails later on the io thread as an Rx error, not in this method.
     */
    public void upload(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
//将文件转为RequestBody

        builder.addFormDataPart("file", file.getName(), requestBody);

        MultipartBody multipartBody = builder.build();

        // uploadFile yields the raw body, hence a BaseResponseObserver over ResponseBody and the
        // Gson parsing below.
        AppDataManager.getInstence().uploadFile(multipartBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<ResponseBody>(getView()) {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    // string() consumes the body, so it can be read only once. If reading fails
                    // the error is shown and the loading view closed.
                    UploadResultBean uploadResultBean = MyGsonBuilder.buildGson().fromJson(result.string(), UploadResultBean.class);
                    getView().uploadSuccess(uploadResultBean);
                } catch (IOException e) {
                    onError(e);
                }

            }
        });
    }

    /**
     * Passes an empty user id, the same value ActorDetailPresenter sends when its id is 0.
     */
    public void getUserInfo() {
        AppDataManager.getInstence().getUserInfo("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> reponse) {
                        getView().showInfo(reponse.getData());
                    }
                });
    }

    public void getTypeData() {
        // PROFESSION picks the profession list; the view receives the payload list unchanged.
        AppDataManager.getInstence().getProfession("PROFESSION").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> reponse) {
                        getView().onProfessionGot(reponse.getData());
                    }
                });
    }

    /**
     * Checks seven required fields in a fixed order and stops at the first empty one, showing only
     * that prompt and sending nothing. TextUtils.isEmpty treats null and "" alike. Example: a set
     * nickname and a mobile of "" give only the phone-number prompt, even if the nationality is
     * also empty.
     */
    public void modifyInfo(ModifyPostBean modifyPostBean) {
        if(TextUtils.isEmpty(modifyPostBean.getNickname())){
            ToastUtils.showToast("请输入中文名");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getMobile())){
            ToastUtils.showToast("请输入联系电话");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getNational())){
            ToastUtils.showToast("请选择国籍");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getNation())){
            ToastUtils.showToast("请选择民族");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getStature())){
            ToastUtils.showToast("请选择身高");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getWeight())){
            ToastUtils.showToast("请选择体重");
        }
        else if(TextUtils.isEmpty(modifyPostBean.getProfessionTag())){
            ToastUtils.showToast("请选择职业");
        }
        else{
            // Reached only when all seven checked fields are non-empty; any other bean fields go
            // out unchecked.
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
}
