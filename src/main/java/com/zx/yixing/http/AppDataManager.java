/*
 * Central data-access singleton: one instance holds a network API object and a cache object. Every
 * request method forwards its arguments unchanged to the API object and returns that Observable as
 * is. Callers reach the instance through getInstence, which builds it on first use from the base
 * URL field. getApi and getAcache expose the two held objects for direct use. No caching,
 * scheduling or error handling is added on top of the API calls.
 */
package com.zx.yixing.http;

import com.zx.yixing.AppContants;
import com.zx.yixing.base.BaseResponse;
import com.zx.yixing.bean.ActorListBean;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.AddMovieBean;
import com.zx.yixing.bean.AddMovieResultBean;
import com.zx.yixing.bean.ApplyNoticeResultBean;
import com.zx.yixing.bean.AuthAgentBean;
import com.zx.yixing.bean.AuthCompanyBean;
import com.zx.yixing.bean.AuthProfessBean;
import com.zx.yixing.bean.CheckLoginBean;
import com.zx.yixing.bean.CollectResultBean;
import com.zx.yixing.bean.DealNoticeBean;
import com.zx.yixing.bean.DeleteMovieBean;
import com.zx.yixing.bean.DeleteNoticeResultBean;
import com.zx.yixing.bean.FindPassBean;
import com.zx.yixing.bean.HotBean;
import com.zx.yixing.bean.LocalDetailBean;
import com.zx.yixing.bean.LocalListBean;
import com.zx.yixing.bean.LoginBean;
import com.zx.yixing.bean.MineDataBean;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.ModifyResultBean;
import com.zx.yixing.bean.MokaPostBean;
import com.zx.yixing.bean.MokaPostResultBean;
import com.zx.yixing.bean.MyApplyBean;
import com.zx.yixing.bean.MyAuthBean;
import com.zx.yixing.bean.MyCollectionBean;
import com.zx.yixing.bean.MyNoticeListBean;
import com.zx.yixing.bean.NoticeApplyListBean;
import com.zx.yixing.bean.NoticeDetailBean;
import com.zx.yixing.bean.NoticeListBean;
import com.zx.yixing.bean.PayRequestBean;
import com.zx.yixing.bean.ProfessionBean;
import com.zx.yixing.bean.PullLocalPostBean;
import com.zx.yixing.bean.PullLocalResultBean;
import com.zx.yixing.bean.PullNoticeBean;
import com.zx.yixing.bean.PullNoticeResultBean;
import com.zx.yixing.bean.RankBean;
import com.zx.yixing.bean.RegisterBean;
import com.zx.yixing.bean.ReturnDepositBean;
import com.zx.yixing.bean.SearchBean;
import com.zx.yixing.bean.SearchResultBean;
import com.zx.yixing.bean.SetArchivesResultBean;
import com.zx.yixing.bean.StarResultBean;
import com.zx.yixing.bean.SysMsgBean;
import com.zx.yixing.bean.ThirdLoginBean;
import com.zx.yixing.bean.UserInfoBean;
import com.zx.yixing.bean.VerifyBean;
import com.zx.yixing.bean.WechatPayInfoBean;
import com.zx.yixing.citypicker.model.City;
import com.zx.yixing.http.cache.AppCache;
import com.zx.yixing.http.cache.IAcache;
import com.zx.yixing.http.network.IApi;
import com.zx.yixing.http.network.Net;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Final, with a private constructor, so it cannot be subclassed and new instances come only from
 * getInstence.
 */
public final class AppDataManager implements IDataManager {
    /**
     * Lazily created shared instance; it stays null until the first getInstence call.
     */
    private static AppDataManager mAppDataManager;

    /**
     * Built once in the constructor from the base URL and never replaced; every request method
     * below goes through it.
     */
    private final IApi mIApi;
    /**
     * Cache handle exposed through getAcache; no request method in this class reads or writes it.
     */
    private final AppCache mAppCache;

    private AppDataManager(String baseUrl) {
        // Asks Net for a holder bound to baseUrl, then creates the API object from that holder.
        mIApi = Net.getInstence(baseUrl).create();
        mAppCache = AppCache.getInstence();
    }

    public static AppDataManager getInstence() {
        // This is read on every call, but only the first construction uses it. Later calls return
        // the existing instance whatever the field then holds.
        String baseUrl = AppContants.API_BASE_URL;
        // This first check skips the lock once the instance exists.
        if (mAppDataManager == null) {
            synchronized (AppDataManager.class) {
                // Checked again under the class lock, so two threads that both saw null do not
                // each construct an instance.
                if (mAppDataManager == null) {
                    mAppDataManager = new AppDataManager(baseUrl);
                }
            }
        }
        return mAppDataManager;
    }

    @Override
    public IApi getApi() {
        // Returns the same object the forwarding methods use, so direct calls hit the same API.
        return mIApi;
    }

    @Override
    public IAcache getAcache() {
        // Returned typed as the interface, so callers see only IAcache rather than AppCache.
        return mAppCache;
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login(String user, String code) {
        return mIApi.login(user, code);
    }

    @Override
    public Observable<BaseResponse<VerifyBean>> verify(String user) {
        return mIApi.verify(user);
    }

    @Override
    public Observable<BaseResponse<RegisterBean>> register(String user, String pass, String code, String releationId, String type,
                                                           String name, String faceImg) {
        // All seven arguments are Strings forwarded positionally, so swapping two still compiles;
        // the order must match IApi.register.
        return mIApi.register(user, pass, code, releationId, type, name, faceImg);
    }

    @Override
    public Observable<BaseResponse<FindPassBean>> findPass(String user, String code, String newPass) {
        return mIApi.findPass(user, code, newPass);
    }

    @Override
    public Observable<ResponseBody> uploadFile(MultipartBody partList) {
        // Unlike the other calls, this yields a raw ResponseBody rather than a BaseResponse, so
        // callers parse the body themselves.
        return mIApi.uploadFile(partList);
    }

    @Override
    public Observable<BaseResponse<SetArchivesResultBean>> setArchives(String faceImg, String nickName, String sex) {
        return mIApi.setArchives(faceImg, nickName, sex);
    }

    @Override
    public Observable<BaseResponse<MineDataBean>> getMineData() {
        // No user id is passed here, so which user's data comes back is decided outside this
        // class.
        return mIApi.getMineData();
    }

    @Override
    public Observable<BaseResponse<AuthCompanyBean>> authCompany(String realname, String company, String idCard, String licenseNo, String license) {
        return mIApi.authCompany(realname, company, idCard, licenseNo, license);
    }

    @Override
    public Observable<BaseResponse<AuthProfessBean>> authProfess(String realname, String idCard, String acDesc, String professImg, String frontImg, String versoImg) {
        return mIApi.authProfess(realname, idCard, acDesc, professImg, frontImg, versoImg);
    }

    @Override
    public Observable<BaseResponse<AuthAgentBean>> authAgent(String realname, String idCard, String acDesc, String handOfCard, String frontImg, String versoImg) {
        return mIApi.authAgent(realname, idCard, acDesc, handOfCard, frontImg, versoImg);
    }

    @Override
    public Observable<BaseResponse<List<City>>> getCitys() {
        // The city list comes from the remote API as a BaseResponse wrapping a list of City.
        return mIApi.getCitys();
    }

    @Override
    public Observable<BaseResponse<List<ProfessionBean>>> getProfession(String type) {
        return mIApi.getProfession(type);
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo(String userId) {
        return mIApi.getUserInfo(userId);
    }

    @Override
    public Observable<BaseResponse<ModifyResultBean>> modifyUser(ModifyPostBean modifyPostBean) {
        return mIApi.modifyUser(modifyPostBean);
    }

    @Override
    public Observable<BaseResponse<ActorListBean>> getActList(ActorQueryBean actorQueryBean) {
        // getActList, getLocalList and getNoticeList all take the same ActorQueryBean type and
        // differ only in the API call they reach.
        return mIApi.getActList(actorQueryBean);
    }

    @Override
    public Observable<BaseResponse<LocalListBean>> getLocalList(ActorQueryBean actorQueryBean) {
        return mIApi.getLocalList(actorQueryBean);
    }

    @Override
    public Observable<BaseResponse<NoticeListBean>> getNoticeList(ActorQueryBean actorQueryBean) {
        return mIApi.getNoticeList(actorQueryBean);
    }

    @Override
    public Observable<BaseResponse<CollectResultBean>> collect(String type, String id) {
        // collect and unCollect share an argument shape and a result type, differing only in the
        // API method called.
        return mIApi.collect(type, id);
    }

    @Override
    public Observable<BaseResponse<CollectResultBean>> unCollect(String type, String id) {
        return mIApi.unCollect(type, id);
    }

    @Override
    public Observable<BaseResponse<StarResultBean>> giveStar(String id) {
        return mIApi.giveStar(id);
    }

    @Override
    public Observable<BaseResponse<LocalDetailBean>> getLocalDetail(String id) {
        return mIApi.getLocalDetail(id);
    }

    @Override
    public Observable<BaseResponse<NoticeDetailBean>> getNoticeDetail(String id) {
        return mIApi.getNoticeDetail(id);
    }

    @Override
    public Observable<BaseResponse<ApplyNoticeResultBean>> applyNotice(String id, String role) {
        return mIApi.applyNotice(id, role);
    }

    @Override
    public Observable<BaseResponse<PullLocalResultBean>> pullLocal(PullLocalPostBean pullLocalPostBean) {
        return mIApi.pullLocal(pullLocalPostBean);
    }

    @Override
    public Observable<BaseResponse<PullNoticeResultBean>> pullNotice(PullNoticeBean pullNoticeBean) {
        return mIApi.pullNotice(pullNoticeBean);
    }

    @Override
    public Observable<BaseResponse<HotBean>> getHot() {
        return mIApi.getHot();
    }

    @Override
    public Observable<BaseResponse<List<RankBean>>> getRank(String type) {
        return mIApi.getRank(type);
    }

    @Override
    public Observable<BaseResponse<List<String>>> getHotSearch() {
        return mIApi.getHotSearch();
    }

    @Override
    public Observable<BaseResponse<SearchResultBean>> search(SearchBean searchBean) {
        // Search criteria travel as one SearchBean object rather than as separate fields.
        return mIApi.search(searchBean);
    }

    @Override
    public Observable<BaseResponse<MyApplyBean>> getMyApplyData(String page, String status) {
        return mIApi.getMyApplyData(page, status);
    }

    @Override
    public Observable<BaseResponse<MyCollectionBean>> getCollection(String type, String pageNum, String pageSize) {
        // Paging values are passed as strings rather than numbers, so the caller formats them.
        return mIApi.getCollection(type, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<MyNoticeListBean>> getMyNoticeList(String page) {
        return mIApi.getMyNoticeList(page);
    }

    @Override
    public Observable<BaseResponse<NoticeApplyListBean>> getNoticeApplyList(String id, String status, String page, String role) {
        // Four Strings are forwarded positionally and share one type, so their order must match
        // IApi.getNoticeApplyList.
        return mIApi.getNoticeApplyList(id, status, page, role);
    }

    @Override
    public Observable<BaseResponse<DealNoticeBean>> dealNoticeApply(String id, String announce_id, String status) {
        return mIApi.dealNoticeApply(id, announce_id, status);
    }

    @Override
    public Observable<BaseResponse<MokaPostResultBean>> submitMoka(MokaPostBean mokaPostBean) {
        return mIApi.submitMoka(mokaPostBean);
    }

    @Override
    public Observable<BaseResponse<ThirdLoginBean>> thridLogin(String type, String auth) {
        // Logs in with a type and an auth string instead of an account and a code.
        return mIApi.thridLogin(type, auth);
    }

    @Override
    public Observable<BaseResponse<List<MyAuthBean>>> getMyAuthData() {
        return mIApi.getMyAuthData();
    }

    @Override
    public Observable<BaseResponse<AddMovieResultBean>> addMovie(AddMovieBean addMovieBean) {
        return mIApi.addMovie(addMovieBean);
    }

    @Override
    public Observable<BaseResponse<DeleteMovieBean>> deletVideo(String id) {
        return mIApi.deletVideo(id);
    }

    @Override
    public Observable<BaseResponse<SysMsgBean>> getSysMsg() {
        return mIApi.getSysMsg();
    }

    @Override
    public Observable<BaseResponse<WechatPayInfoBean>> getWechatPayInfo(PayRequestBean payRequestBean) {
        // Both payment calls take the same PayRequestBean; the WeChat call returns a structured
        // bean, while the Alipay call returns a bare string.
        return mIApi.getWechatPayInfo(payRequestBean);
    }

    @Override
    public Observable<BaseResponse<String>> getAlipayPayInfo(PayRequestBean payRequestBean) {
        return mIApi.getAlipayPayInfo(payRequestBean);
    }

    @Override
    public Observable<BaseResponse<ReturnDepositBean>> returnDeposit() {
        // Takes no arguments, so this layer adds no identifying data to the request.
        return mIApi.returnDeposit();
    }

    @Override
    public Observable<BaseResponse<CheckLoginBean>> checkLogin(String account) {
        return mIApi.checkLogin(account);
    }

    @Override
    public Observable<BaseResponse<DeleteNoticeResultBean>> deleteNotice(String id) {
        // As with every method here, this class only forwards the call; when the request runs
        // depends on the returned Observable.
        return mIApi.deleteNotice(id);
    }
}
