/*
 * Uploads a list of photos one at a time, then submits the results with their indexes as one moka
 * record. The three-argument upload resets photoBeans, stores type and mokaId, and copies the
 * input into picsTemp. The list overload handles the head item, appends a result to photoBeans and
 * calls itself on the rest, and it calls submitMoka once the list is empty. Each step starts only
 * after the previous upload returns, so indexTemp and photoBeans are written by one step at a
 * time.
 */
package com.zx.yixing.presenter;

import com.zx.yixing.base.BaseObserver;
import com.zx.yixing.base.BasePresenter;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.base.BaseResponseObserver;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.MokaPhotoBean;
import com.zx.yixing.bean.MokaPostBean;
import com.zx.yixing.bean.MokaPostResultBean;
import com.zx.yixing.bean.UploadResultBean;
import com.zx.yixing.http.AppDataManager;
import com.zx.yixing.presenter.view.IMokaPostView;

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

public class MokaPostPresenter extends BasePresenter<IMokaPostView> {
    /**
     * Holds the index of the head photo being uploaded. The asynchronous success callback reads it
     * back, so it must not change until that callback runs.
     */
    private int indexTemp = -1;
    private int mokaId = 0;
    private int type;
    private List<MokaPhotoBean> picsTemp = new ArrayList<>();
    private List<MokaPhotoBean> photoBeans = new ArrayList<>();

    /**
     * The input is copied into picsTemp so the removals below do not empty the caller's list.
     * photoBeans is cleared so that results from an earlier run are not submitted again.
     */
    public void upload(List<MokaPhotoBean> paths,int type,int mokaId) {
        photoBeans.clear();
        this.type = type;
        this.mokaId = mokaId;
        picsTemp.clear();
        picsTemp.addAll(paths);
        upload(picsTemp);
    }

    /**
     * Consumes paths from the front, removing each item once it is handled, and shows the loading
     * view again at every step. For example, with [A at index 0 with an existing file, B at index
     * 1 with no file], it uploads A and records (0, server data), then records (1, B's path)
     * unchanged, and then submits both.
     */
    public void upload(List<MokaPhotoBean> paths) {
        getView().showLoadingView("图片上传中");
        if (paths.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            indexTemp = paths.get(0).getIndex();
            File file = new File(paths.get(0).getPhoto());
            if (!file.exists()) {
                MokaPhotoBean mokaPhotoBean = new MokaPhotoBean();
                mokaPhotoBean.setIndex(indexTemp);
                mokaPhotoBean.setPhoto(paths.get(0).getPhoto());
                photoBeans.add(mokaPhotoBean);
                paths.remove(0);
                upload(paths);

            } else {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
                MultipartBody multipartBody = builder.build();
                AppDataManager.getInstence().uploadFile(multipartBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                try {
                                    // The response is read as raw text and parsed, and its data
                                    // field becomes the stored photo value. A read failure is
                                    // passed to onError, which ends the chain.
                                    UploadResultBean resultBean = MyGsonBuilder.buildGson()
                                            .fromJson(responseBody.string(), UploadResultBean.class);
                                    MokaPhotoBean mokaPhotoBean = new MokaPhotoBean();
                                    mokaPhotoBean.setIndex(indexTemp);
                                    mokaPhotoBean.setPhoto(resultBean.getData());
                                    photoBeans.add(mokaPhotoBean);
                                    paths.remove(0);
                                    upload(paths);

                                } catch (IOException e) {
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After an error, the remaining items are not uploaded and
                                // submitMoka is not called. photoBeans keeps the partial results
                                // until the next three-argument upload clears it.
                                super.onError(e);
                                getView().dissmissLoadingView();
                            }
                        });
            }

        }else {
            getView().dissmissLoadingView();
            submitMoka(photoBeans);
        }

    }

    private void submitMoka(List<MokaPhotoBean> photoBeans){
        MokaPostBean mokaPostBean = new MokaPostBean();
        mokaPostBean.setMochaType(type);
        // A mokaId of 0 leaves the id unset on the request.
        if(mokaId!=0){
            mokaPostBean.setId(mokaId);
        }
        mokaPostBean.setName("安卓的一个相册");
        mokaPostBean.setPhotos(photoBeans);
        AppDataManager.getInstence().submitMoka(mokaPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MokaPostResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<MokaPostResultBean> mokaPostResultBeanBaseResponse) {
                        getView().submitSuccess(mokaPostResultBeanBaseResponse.getData());
                    }
                });
    }
}
