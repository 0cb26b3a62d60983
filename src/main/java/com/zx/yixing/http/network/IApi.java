/*
 * Declares the app's HTTP endpoints as a Retrofit service: each method maps to one relative URL,
 * and Retrofit builds the request from the parameter annotations. Calling a method sends nothing;
 * the returned RxJava Observable issues the request when subscribed, which the presenters here do
 * on the io scheduler before switching to the main thread. Every endpoint except uploadFile
 * returns a BaseResponse wrapper around a typed payload; uploadFile returns the raw ResponseBody,
 * which its callers parse with Gson themselves.
 */
package com.zx.yixing.http.network;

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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IApi {
    @FormUrlEncoded
    @POST("app/login")
    Observable<BaseResponse<LoginBean>> login(@Field("account") String account,
                                        @Field("code") String code);

    /**
     * The image arguments are sent as ordinary text fields; no file data travels with this
     * request.
     */
    @FormUrlEncoded
    @POST("app/common/certificate")
    Observable<BaseResponse<AuthAgentBean>> authAgent(@Field("realname") String realname,
                                               @Field("idCard") String idCard,
                                               @Field("acDesc") String acDesc,
                                               @Field("handOfCard") String handOfCard,
                                               @Field("frontImg") String frontImg,
                                               @Field("versoImg") String versoImg);


    /**
     * Same form as authAgent except that professImg takes the place of handOfCard, posted to the
     * cert/profess path.
     */
    @FormUrlEncoded
    @POST("app/common/cert/profess")
    Observable<BaseResponse<AuthProfessBean>> authProfess(@Field("realname") String realname,
                                               @Field("idCard") String idCard,
                                               @Field("acDesc") String acDesc,
                                                 @Field("professImg") String professImg,
                                               @Field("frontImg") String frontImg,
                                               @Field("versoImg") String versoImg);

    /**
     * Unlike the two personal certifications, this one carries company and licence fields and no
     * ID-card photo fields.
     */
    @FormUrlEncoded
    @POST("app/common/cert/company")
    Observable<BaseResponse<AuthCompanyBean>> authCompany(@Field("realname") String realname,
                                                          @Field("company") String company,
                                                          @Field("idCard") String idCard,
                                                          @Field("licenseNo") String licenseNo,
                                                          @Field("license") String license);

    /**
     * {type} is substituted into the URL, so collect("ARTIST", id) posts to
     * app/common/addcollect/ARTIST with data=id. Retrofit URL-encodes the path value and throws if
     * it is null.
     */
    @FormUrlEncoded
    @POST("app/common/addcollect/{type}")
    Observable<BaseResponse<CollectResultBean>> collect(@Path("type") String type,
                                                        @Field("data") String data);

    /**
     * Mirror of collect on the cancelcollect path, taking the same type and data pair.
     */
    @FormUrlEncoded
    @POST("app/common/cancelcollect/{type}")
    Observable<BaseResponse<CollectResultBean>> unCollect(@Path("type") String type,
                                                        @Field("data") String data);

    /**
     * Both the announcement id and the role go as form fields.
     */
    @FormUrlEncoded
    @POST("app/apply/add")
    Observable<BaseResponse<ApplyNoticeResultBean>> applyNotice(@Field("id") String id,
                                                           @Field("role")String role);

    /**
     * The type value fills a path segment, so each value gives its own app/{type}/login URL; auth
     * goes as a single form field.
     */
    @FormUrlEncoded
    @POST("app/{type}/login")
    Observable<BaseResponse<ThirdLoginBean>> thridLogin(@Path("type") String type,
                                                           @Field("auth") String auth);

    /**
     * All seven arguments are Strings, so the compiler cannot catch swapped arguments; callers
     * have to pass them in declaration order.
     */
    @FormUrlEncoded
    @POST("app/regist")
    Observable<BaseResponse<RegisterBean>> register(@Field("account") String account,
                                                    @Field("pwd")String pwd,
                                                    @Field("code")String code,
                                                    @Field("releationId") String releationId,
                                                    @Field("type") String type,
                                                    @Field("name") String name,
                                                    @Field("faceImg") String faceImg);

    /**
     * Takes the account, the code and the new password as three form fields.
     */
    @FormUrlEncoded
    @POST("app/retake")
    Observable<BaseResponse<FindPassBean>> findPass(@Field("account")String account,
                                                    @Field("code")String code,
                                                    @Field("newPwd")String newPwd);

    /**
     * GET with account as a query parameter, for example app/verify?account=value; a null account
     * drops the parameter entirely.
     */
    @GET("app/verify")
    Observable<BaseResponse<VerifyBean>> verify(@Query("account")String account);

    /**
     * The payload is the list itself, typed as the city picker's City model.
     */
    @GET("app/common/citys")
    Observable<BaseResponse<List<City>>> getCitys();

    @GET("app/hot/index")
    Observable<BaseResponse<HotBean>> getHot();

    /**
     * The ranking type goes in the query string, not the path.
     */
    @GET("app/common/top")
    Observable<BaseResponse<List<RankBean>>> getRank(@Query("type") String type);

    @FormUrlEncoded
    @POST("app/user/new")
    Observable<BaseResponse<SetArchivesResultBean>> setArchives(@Field("faceImg") String faceImg,
                                                                @Field("nickname") String nickname,
                                                                @Field("sex") String sex);

    /**
     * Presenters pass an empty string when they have no user id; that sends user= with an empty
     * value rather than omitting the parameter.
     */
    @GET("app/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Query("user") String user);

    /**
     * The presenters here always request this with type PROFESSION.
     */
    @GET("app/common/profession")
    Observable<BaseResponse<List<ProfessionBean>>> getProfession(@Query("type") String type);

    /**
     * Sends the whole ModifyPostBean as the request body. ActorChangeMsgPresenter checks required
     * fields before calling this; ActorPicEditPresenter does not.
     */
    @POST("app/user/modify")
    Observable<BaseResponse<ModifyResultBean>> modifyUser(@Body ModifyPostBean postBean);

    /**
     * Deletion uses GET with the id in the query string, unlike the form-encoded writes above.
     */
    @GET("app/announce/delete")
    Observable<BaseResponse<DeleteNoticeResultBean>> deleteNotice(@Query("id") String id);

    /**
     * The id is substituted into the path and cannot be null.
     */
    @GET("app/announce/info/{id}")
    Observable<BaseResponse<NoticeDetailBean>> getNoticeDetail(@Path("id") String id);

    @GET("app/user/index")
    Observable<BaseResponse<MineDataBean>> getMineData();

    @FormUrlEncoded
    @POST("app/apply/update")
    Observable<BaseResponse<DealNoticeBean>> dealNoticeApply(@Field("id") String id,
                                                             @Field("annound_id") String annound_id,
                                                              @Field("status") String status);

    /**
     * Paging values are Strings, for example page "1"; callers convert numbers themselves.
     */
    @GET("app/user/apply")
    Observable<BaseResponse<MyApplyBean>> getMyApplyData(@Query("page") String page,
                                                         @Query("status") String status);

    @GET("app/user/myauthc")
    Observable<BaseResponse<List<MyAuthBean>>> getMyAuthData();

    /**
     * The target value is the only form field.
     */
    @FormUrlEncoded
    @POST("app/user/start")
    Observable<BaseResponse<StarResultBean>> giveStar(@Field("target") String target);

    /**
     * Mixes a path segment with form fields: the type goes in the URL, while pageNum and pageSize
     * go in the body instead of a query string.
     */
    @FormUrlEncoded
    @POST("app/common/collect/{type}")
    Observable<BaseResponse<MyCollectionBean>> getCollection(@Path("type") String type,
                                                             @Field("pageNum") String pageNum,
                                                             @Field("pageSize") String pageSize);

    @GET("app/user/sysmessage")
    Observable<BaseResponse<SysMsgBean>> getSysMsg();

    /**
     * POST with no parameters; Retrofit sends an empty body.
     */
    @POST("app/user/refund")
    Observable<BaseResponse<ReturnDepositBean>> returnDeposit();

    @GET("app/user/announce")
    Observable<BaseResponse<MyNoticeListBean>> getMyNoticeList(@Query("page") String page);

    /**
     * Four query parameters; any passed as null is left out of the URL.
     */
    @GET("app/apply/list")
    Observable<BaseResponse<NoticeApplyListBean>> getNoticeApplyList(@Query("id") String id,
                                                                     @Query("status") String status,
                                                                     @Query("page") String page,
                                                                     @Query("role") String role);

    /**
     * The whole PullLocalPostBean is sent as the request body.
     */
    @POST("app/tdiscovery/save")
    Observable<BaseResponse<PullLocalResultBean>> pullLocal(@Body PullLocalPostBean postBean);

    @GET("app/tdiscovery/info")
    Observable<BaseResponse<LocalDetailBean>> getLocalDetail(@Query("id") String id);

    /**
     * Sends only the account, as a form field.
     */
    @FormUrlEncoded
    @POST("app/checkLogin")
    Observable<BaseResponse<CheckLoginBean>> checkLogin(@Field("account") String account);


    /**
     * The only endpoint under api/ rather than app/, and the only one that returns a raw
     * ResponseBody; string() reads and closes that body, so callers can read it only once.
     */
    @POST("api/upload/upload")
    Observable<ResponseBody> uploadFile(@Body MultipartBody multipartBody);

    @POST("app/user/add/album")
    Observable<BaseResponse<MokaPostResultBean>> submitMoka(@Body MokaPostBean mokaBean);

    @POST("app/user/addmovie")
    Observable<BaseResponse<AddMovieResultBean>> addMovie(@Body AddMovieBean movieBean);

    /**
     * A POST whose only input is the id in the path, so the body is empty.
     */
    @POST("app/user/delmovice/{id}")
    Observable<BaseResponse<DeleteMovieBean>> deletVideo(@Path("id") String id);

    /**
     * The three es list endpoints all take ActorQueryBean as the request body, and each returns
     * its own list type.
     */
    @POST("app/es/artis")
    Observable<BaseResponse<ActorListBean>> getActList(@Body ActorQueryBean actorQueryBean);

    @POST("app/es/discoveries")
    Observable<BaseResponse<LocalListBean>> getLocalList(@Body ActorQueryBean actorQueryBean);

    @POST("app/es/announces")
    Observable<BaseResponse<NoticeListBean>> getNoticeList(@Body ActorQueryBean actorQueryBean);

    @POST("app/announce/save")
    Observable<BaseResponse<PullNoticeResultBean>> pullNotice(@Body PullNoticeBean noticeBean);

    /**
     * POST with no body; the payload is the hot search terms as a plain list of strings.
     */
    @POST("app/es/hot")
    Observable<BaseResponse<List<String>>> getHotSearch();

    @POST("app/es/search")
    Observable<BaseResponse<SearchResultBean>> search(@Body SearchBean searchBean);

    /**
     * Same endpoint and body type as getWechatPayInfo; the method chosen decides whether the
     * payload is parsed as a String or as WechatPayInfoBean.
     */
    @POST("app/pay/createOrder")
    Observable<BaseResponse<String>> getAlipayPayInfo(@Body PayRequestBean payBean);

    @POST("app/pay/createOrder")
    Observable<BaseResponse<WechatPayInfoBean>> getWechatPayInfo(@Body PayRequestBean payBean);

}
