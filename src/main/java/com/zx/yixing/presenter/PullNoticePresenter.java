/*
 * Publishes a notice with pictures and roles. It validates the form, uploads each new picture one
 * at a time, then posts the notice with the resulting picture paths and a JSON string of the
 * roles. It also loads an existing notice's detail and the announce categories for the view. The
 * state of one publish run lives in fields: the notice bean, the collected upload results and a
 * copy of the role list. upload(PullNoticeBean, ...) resets and fills these fields and must start
 * each run, because the recursive upload(List) and submitNotice read them.
 */
package com.zx.yixing.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zx.yixing.App;
import com.zx.yixing.R;
import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.NoticeAddBean;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullNoticeBean;
import com.zx.yixing.bean.PullNoticeResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IPullNoticeView;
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

public class PullNoticePresenter extends BasePresenter<IPullNoticeView> {
    /**
     * The notice being published. upload(PullNoticeBean, ...) sets it and submitNotice reads it,
     * so it stays null until a run starts.
     */
    PullNoticeBean pullNoticeBean;
    /**
     * Upload results in path order, one per handled picture. They are cleared at the start of each
     * run.
     */
    List<UploadResultBean> uploadResultBeans = new ArrayList<>();
    List<NoticeAddBean> noticesData = new ArrayList<>();
    String noticeId = "";

    public void getTypeData() {
        AppDataManager.getInstence().getProfession("ANNOUNCE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProfessionBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfessionBean>> response) {
                        getView().onAnnounceGot(response.getData());
                    }
                });
    }

    public void getNoticeDetail(int id) {
        // An id of 0 means there is no notice to load: no request is made and no loading view is
        // shown.
        if (id != 0) {
            getView().showLoadingView(App.getAppContext().getResources().getString(R.string.loading));
            AppDataManager.getInstence().getNoticeDetail("" + id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<NoticeDetailBean>>(getView()) {
                        @Override
                        public void onSuccess(BaseResponse<NoticeDetailBean> response) {
                            getView().showNotice(response.getData());
                        }
                    });
        }
    }

    public void upload(PullNoticeBean pullNoticeBean, List<String> picPaths, List<NoticeAddBean> noticesData) {
        // Resets any earlier run's state first, so results from a previous publish do not carry
        // into this one.
        uploadResultBeans.clear();
        this.pullNoticeBean = pullNoticeBean;
        this.noticesData.clear();
        this.noticesData.addAll(noticesData);
        // The uploads work on a copy because upload(List) removes entries as it goes, which leaves
        // the caller's picPaths unchanged.
        List<String> pathsTemp = new ArrayList<>();
        pathsTemp.addAll(picPaths);
        upload(pathsTemp);
    }

    public void upload(List<String> paths) {
        getView().showLoadingView("图片上传中");
        // Continues while more than one path remains, so the last entry of the list is never
        // handled. For [a, b, c], a and b are processed and the recursion ends with [c].
        // isMsgComplete uses the same threshold.
        if (paths.size() > 1) {
            // A path containing upload/ is treated as already on the server. It is recorded as a
            // result directly and the method recurses without a network call.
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
                // Unlike the other observers here, this one is built without a view. Its onError
                // override below closes the loading view that this method opened.
                AppDataManager.getInstence().uploadFile(multipartBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                try {
                                    UploadResultBean resultBean = MyGsonBuilder.buildGson().fromJson(response.string(), UploadResultBean.class);
                                    uploadResultBeans.add(resultBean);
                                    // The head is removed only after success, so the next upload
                                    // starts after this one finishes and results stay in path
                                    // order. If reading the body fails, the chain ends here, the
                                    // error is shown and the notice is not submitted.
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
            // All pictures are handled at this point, so the upload loading view closes and the
            // notice is posted with the results gathered in this run.
            getView().dissmissLoadingView();
            submitNotice(uploadResultBeans);
        }

    }

    private void submitNotice(List<UploadResultBean> uploadResultBeans) {
        getView().showLoadingView("发布通告中");
        LogUtil.i("==通告图片==" + uploadResultBeans.toString());
        List<String> picStrs = new ArrayList<>();
        for (UploadResultBean uploadResultBean : uploadResultBeans) {
            picStrs.add(uploadResultBean.getData());
        }
        // The photos keep the order of the results, which is the order of the picture paths.
        pullNoticeBean.setPhotos(picStrs);
        // The roles are sent as a single JSON string built with a plain Gson from the copy taken
        // when the run started.
        String roleStr = new Gson().toJson(noticesData);
        pullNoticeBean.setRoles(roleStr);
        AppDataManager.getInstence().pullNotice(pullNoticeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PullNoticeResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<PullNoticeResultBean> response) {
                        getView().onPullSuccess(response.getData());
                    }
                });
    }

    public boolean isMsgComplete(PullNoticeBean pullNoticeBean, List<String> picPaths, List<NoticeAddBean> noticesData) {
        // The checks run in a fixed order and stop at the first gap: name, contact, phone, role
        // counts, then pictures. Only one toast is shown, for the first failure.
        if (TextUtils.isEmpty(pullNoticeBean.getName())) {
            ToastUtils.showToast("请填写通告名称");
            return false;
        }
        if (TextUtils.isEmpty(pullNoticeBean.getContact())) {
            ToastUtils.showToast("请填写联系人");
            return false;
        }
        if (TextUtils.isEmpty(pullNoticeBean.getMobile())) {
            ToastUtils.showToast("请填写联系电话");
            return false;
        }
        if (!isRollcomplete(noticesData)) {
            ToastUtils.showToast("请填写角色人数");
            return false;
        }
        // The picture list must have more than one entry. This is the same threshold upload(List)
        // uses, so at least one entry gets uploaded.
        if (picPaths.size() <= 1) {
            ToastUtils.showToast("请选择通告图片");
            return false;
        }
        return true;
    }

    public boolean isRollcomplete(List<NoticeAddBean> noticesData) {
        boolean isComplete = true;
        // An empty role list counts as complete. Otherwise any role with an empty count makes the
        // result false; for counts "2" and "", the result is false. The loop does not stop early,
        // but later roles cannot set the result back to true.
        if (noticesData.size() <= 0) {
            isComplete = true;
        } else {
            for (NoticeAddBean noticeAddBean : noticesData) {
                if (TextUtils.isEmpty(noticeAddBean.getCount())) {
                    isComplete = false;
                }
            }
        }
        return isComplete;
    }

}
