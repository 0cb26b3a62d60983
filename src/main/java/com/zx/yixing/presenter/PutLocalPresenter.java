/*
 * Publishes a local post with pictures. It validates the form, uploads new pictures one by one,
 * then posts the bean with the gathered picture paths. It also loads a post's detail and the
 * discovery categories for the view. postPics must start each publish run, because it clears the
 * result list and stores the bean that the recursive upload(List) later hands to submitLocal.
 * Requests run on the io scheduler and call back on the main thread, where each finished upload
 * starts the next one.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullLocalPostBean;
import com.zx.yixing.bean.PullLocalResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IPutLocalView;
import com.zx.yixing.utils.LogUtil;
import com.zx.yixing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PutLocalPresenter extends BasePresenter<IPutLocalView> {
    /**
     * The bean of the current publish run, set by postPics; it is null until then.
     */
    PullLocalPostBean localPostBean;
    /**
     * The picture results of the current run, in path order.
     */
    List<UploadResultBean> uploadResultBeans = new ArrayList<>();

    public void getTypeData() {
        AppDataManager.getInstence().getProfession("DISCOVERY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> response) {
                        getView().onDisDataGot(response.getData());
                    }
                });
    }

    public void getLocalDetail(int id){
        getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
        // An id of 0 is sent as an empty string rather than "0", and any other id as its decimal
        // text, so 15 becomes "15". Unlike the notice presenter, this method makes a request even
        // when the id is 0.
        AppDataManager.getInstence().getLocalDetail(id==0?"":""+id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LocalDetailBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<LocalDetailBean> response) {
                        getView().showDetail(response.getData());
                    }
                });
    }

    /**
     * The checks stop at the first missing field, in the order title, area, type, phone, contact,
     * description, pictures, and show one toast for it. The picture list must hold more than one
     * entry, the same threshold upload(List) uses.
     */
    public boolean isMsgComplete(PullLocalPostBean localPostBean, List<String> picPaths) {
        if (TextUtils.isEmpty(localPostBean.getTitle())) {
            ToastUtils.showToast("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(localPostBean.getAddress())) {
            ToastUtils.showToast("请选择地区");
            return false;
        }
        if (TextUtils.isEmpty(localPostBean.getType())) {
            ToastUtils.showToast("请选择类型");
            return false;
        }
        if (TextUtils.isEmpty(localPostBean.getPhone())) {
            ToastUtils.showToast("请填写联系电话");
            return false;
        }
        if (TextUtils.isEmpty(localPostBean.getContact())) {
            ToastUtils.showToast("请输入联系人");
            return false;
        }
        if (TextUtils.isEmpty(localPostBean.getDescription())) {
            ToastUtils.showToast("请输入周边介绍");
            return false;
        }
        if (picPaths.size() <= 1) {
            ToastUtils.showToast("请选择周边图片");
            return false;
        }
        return true;
    }

    public void postPics(PullLocalPostBean localPostBean, List<String> picPaths) {
        // Clears the results of any earlier run. The given list is passed on without a copy, so
        // upload(List) removes entries from the caller's own list. After all uploads succeed, that
        // list holds only its last entry.
        uploadResultBeans.clear();
        this.localPostBean = localPostBean;
        upload(picPaths);
    }

    public void upload(List<String> paths) {
        getView().showLoadingView("图片上传中");
        // Runs while more than one path remains, so the last entry is never uploaded. For [a, b,
        // c], a and b are handled and c is left.
        if (paths.size() > 1) {
            // A path containing upload/ is recorded as already uploaded and skipped without a
            // request.
            if (paths.get(0).contains("upload/")) {
                UploadResultBean uploadResultBean = new UploadResultBean();
                uploadResultBean.setData(paths.get(0));
                uploadResultBeans.add(uploadResultBean);
                paths.remove(0);
                upload(paths);
            } else {
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                File file = new File(paths.get(0));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
                MultipartBody multipartBody = builder.build();
                // The observer below is built without a view. Its onError override closes the
                // loading view this method opened.
                AppDataManager.getInstence().uploadFile(multipartBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                try {
                                    UploadResultBean resultBean = MyGsonBuilder.buildGson().fromJson(response.string(), UploadResultBean.class);
                                    uploadResultBeans.add(resultBean);
                                    // Advances only after a successful parse, which keeps results
                                    // in path order. On IOException the chain stops, the error is
                                    // shown and nothing is posted.
                                    paths.remove(0);
                                    upload(paths);
                                } catch (IOException e) {
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getView().dissmissLoadingView();
                            }
                        });
            }

        } else {
            // Once the list is down to one entry, the loading view closes and the post is sent
            // with this run's results and the bean stored by postPics.
            getView().dissmissLoadingView();
            submitLocal(uploadResultBeans,localPostBean);
        }

    }

    private void submitLocal(List<UploadResultBean> uploadResultBeans,PullLocalPostBean localPostBean) {
        getView().showLoadingView("发布周边中");
        LogUtil.i("==周边图片==" + uploadResultBeans.toString());
        // Each result's data string becomes one photo entry, so the photos keep the order of the
        // picture paths.
        List<String> picStrs = new ArrayList<>();
        for (UploadResultBean uploadResultBean : uploadResultBeans) {
            picStrs.add(uploadResultBean.getData());
        }
        localPostBean.setPhotos(picStrs);
        AppDataManager.getInstence().pullLocal(localPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PullLocalResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<PullLocalResultBean> response) {
                        getView().onPullSuccess(response.getData());
                    }
                });
    }

}
