/*
 * Builds one shared Retrofit instance over an OkHttp client that adds API version, session, client
 * and content-type headers to every request, and exposes the RetrofitRequest endpoints as static
 * methods. Every endpoint method passes its arguments straight to apiManager and returns the
 * resulting RxJava Observable, and nothing is sent until something subscribes. The Retrofit
 * instance is created lazily in retrofit(), which the static initializer of apiManager calls when
 * the class loads, so API_SERVER_URL must already be set at that point. The session header is read
 * again for each request rather than fixed when the client is built.
 */
package com.selmenix.herowang.api;

import com.selmenix.herowang.BuildConfig;
import com.selmenix.herowang.bean.net.ScondCodeBean;
import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.preference_config.PreferenceUtil;
import com.selmenix.herowang.resp.AudienceInfoResp;
import com.selmenix.herowang.resp.BanerResp;
import com.selmenix.herowang.resp.BannerDetailRes;
import com.selmenix.herowang.resp.CardResp;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.CommunityMemsRes;
import com.selmenix.herowang.resp.EditCommunityRes;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.FecthAticleRes;
import com.selmenix.herowang.resp.LiveAdminListBean;
import com.selmenix.herowang.resp.LiveDetailBean;
import com.selmenix.herowang.resp.LiveInviteBean;
import com.selmenix.herowang.resp.LiveMutableBean;
import com.selmenix.herowang.resp.LivePublishUrlBean;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveShareRankBean;
import com.selmenix.herowang.resp.LiveTeacherInfoResp;
import com.selmenix.herowang.resp.LiveVmsgsBean;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.MediaRes;
import com.selmenix.herowang.resp.MemberDetailResp;
import com.selmenix.herowang.resp.MemberListResp;
import com.selmenix.herowang.resp.MyProfitRes;
import com.selmenix.herowang.resp.OrderManagerResp;
import com.selmenix.herowang.resp.OverRallRes;
import com.selmenix.herowang.resp.PhotoListResp;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.PromotionListResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.SaveBundleResp;
import com.selmenix.herowang.resp.SaveLiveResp;
import com.selmenix.herowang.resp.ShareRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.TextFamilyResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.UsageListRes;
import com.selmenix.herowang.resp.UsageRsp;
import com.selmenix.herowang.resp.UserInfoRes;
import com.selmenix.herowang.utils.LogUtil;
import com.selmenix.herowang.utils.UserInforUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class APIService {


    public static final boolean ISTEST_NET = false;

    /**
     * Base for every relative path in RetrofitRequest. The default handed to ServerSetting.address
     * ends with '/', and Retrofit rejects a base URL whose path does not end that way.
     */
    public static final String API_SERVER_URL = ServerSetting.address("https://api.service.example/1/");

    /**
     * Holds only the scheme, so a host and path have to be appended to make a usable address.
     */
    public static final String MEDIA_BASE_URL = "http://";

    /**
     * A bare host name with no scheme or path.
     */
    public static final String IM_URL = "im.service.example";

    /**
     * WebSocket base with a trailing '/', so a path can be appended to it directly.
     */
    public static final String WEBSOCKET_BASE_URL = "ws://liveim.service.example/";

    /**
     * A full address rather than a path under API_SERVER_URL. No request in this class goes to it,
     * and the same holds for the other absolute URLs below.
     */
    public static final String SPREED_URL = "https://api.service.example/1/dashboard/promotion/admin_url";
    /**
     * 更新版本
     */
    public static final String UPDATEVERSION_URL = "https://api.service.example/1/dashboard/app/check_update";

    /**
     * 上传日志
     */
    public static final String UPLOAD_LOG_URL = "https://api.service.example/1/usr/app/upload_log";
    /**
     * 上架商店链接
     */
    public static final String SHOP_URL = "https://api.service.example/1/dashboard/app/shop_url";
    private static final String TAG = "APIService";

    /**
     * Process-wide flag kept only in memory: it starts false on each launch and changes only
     * through setIsDebug. It is separate from BuildConfig.DEBUG, which is the flag that decides
     * whether HTTP logging is added below.
     */
    public static boolean isDebug = false;

    /**
     * Null until the first call to retrofit(), then reused for every later call.
     */
    private static Retrofit mRetrofit;

    /**
     * Built during class initialization by calling retrofit(). Static initializers run in source
     * order, so this field must stay below API_SERVER_URL. If it were moved above, the base URL
     * would still be null while Retrofit is being built, and the build would fail.
     */
    private static final RetrofitRequest apiManager = retrofit().create(RetrofitRequest.class);

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        APIService.isDebug = isDebug;
    }

    /**
     * Returns the shared Retrofit instance, creating it on first use with API_SERVER_URL as the
     * base and the header-adding client from genericClient(). The first call happens while the
     * class initializes apiManager, so later calls get the cached instance.
     */
    public static Retrofit retrofit() {
        if (mRetrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //Log显示拦截器
            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logInterceptor);
            }

            // Gson turns each JSON response body into the declared resp class. The RxJava call
            // adapter lets RetrofitRequest methods return rx Observables, which issue the request
            // only when subscribed.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(genericClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Builds a new OkHttpClient on every call. retrofit() calls it once, so all traffic through
     * apiManager shares that single client.
     */
    public static OkHttpClient genericClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //Log显示拦截器
        if (BuildConfig.DEBUG) {
            // BODY level logs headers plus the full request and response bodies, and only debug
            // builds add it. Because it is added before the header interceptor, the request it
            // logs does not yet carry the headers added below.
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            builder.addInterceptor(logInterceptor);
        }

        // Runs for every request on this client. It reads the session ids at call time, so a
        // session stored after the client was built is still sent without rebuilding Retrofit.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String sessionId = UserInforUtils.getSessionId();
                String userSession = UserInforUtils.getUserSessionId();
                // Logs only whether each id is non-null, which keeps the id values themselves out
                // of the log.
                LogUtil.d("sessionId", "sessionId present = " + (sessionId != null)
                        + " userSession present= " + (userSession != null));
                // removeHeader drops any User-Agent on the original request before 'android' is
                // added, so only one is sent. The other headers use addHeader, which appends
                // rather than replaces. x-client falls back to an empty string when the preference
                // is not stored.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("x-api-version", "2.2")
                        .addHeader("x-mdi-sess", sessionId)
                        .addHeader("x-client", PreferenceUtil.getString("android_info", ""))
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android")
                        .addHeader("Content-type", "application/json").build();
                return chain.proceed(request);
            }

        });

        OkHttpClient okHttpClient = builder.build();

        return okHttpClient;
    }

    /**
     * Overload taking the upload fields as separate arguments. The map overload below returns the
     * same UploadResp type.
     */
    public static Observable<UploadResp> postDashboardUploadFile(String namespace, String fileName,
                                                                 int fileSize) {
        return apiManager.postDashboardUploadFile(namespace, fileName, fileSize);
    }

    /**
     * 上传文件
     *
     * @param params
     * @return
     */
    public static Observable<UploadResp> postDashboardUploadFile(Map<String, String> params) {
        return apiManager.postDashboardUploadFile(params);
    }

    /**
     * The course calls from here to postDashboardCourseDetail all take a string map that is passed
     * through unchanged. Save, enable and disable answer with SuccessResp, while the list and
     * detail calls return typed bodies.
     */
    public static Observable<SuccessResp> postDashboardCourseSave(Map<String, String> params) {
        return apiManager.postDashboardCourseSave(params);
    }

    public static Observable<SingleProManagerRes> postDashboardCourses(Map<String, String> params) {
        return apiManager.postDashboardCourses(params);
    }

    public static Observable<SuccessResp> postDashboardCourseEnable(Map<String, String> params) {
        return apiManager.postDashboardCourseEnable(params);
    }

    public static Observable<SuccessResp> postDashboardCourseDisable(Map<String, String> params) {
        return apiManager.postDashboardCourseDisable(params);
    }

    public static Observable<EditProductRes> postDashboardCourseDetail(Map<String, String> params) {
        return apiManager.postDashboardCourseDetail(params);
    }

    /**
     * Two login overloads: one sends a prepared map, the other passes username and password as
     * separate arguments to RetrofitRequest. Both return LoginResp.
     */
    public static Observable<LoginResp> postDashboardLogin(Map<String, String> map) {
        return apiManager.postDashboardLogin(map);
    }

    public static Observable<LoginResp> postDashboardLogin(String username, String password){
        return apiManager.postDashboardLogin(username,password);
    }

    /*
    专业套餐列表
     */
    public static Observable<ManagerSpeProRes> postDdCourseSBundles(Map<String, String> map) {
        return apiManager.postDdCourseSBundles(map);
    }

    /*
    专业套餐启用和关闭
     */
    public static Observable<SuccessResp> postDdCourseSEnBundle(Map<String, String> map) {
        return apiManager.postDdCourseSEnBundle(map);
    }

    /*
   专业套餐启用和关闭
    */
    public static Observable<SuccessResp> postDdCourseSDisBundle(Map<String, String> map) {
        return apiManager.postDdCourseSDisBundle(map);
    }

    public static Observable<SuccessResp> postDdCourseSBCourses(Map<String, String> map) {
        // Returns only SuccessResp, unlike postDdCourseSBundle below, which returns a typed detail
        // body.
        return apiManager.postDdCourseSBCourses(map);
    }

    /*
   专业套餐详情
    */
    public static Observable<SpeProDetailRes> postDdCourseSBundle(Map<String, String> map) {
        return apiManager.postDdCourseSBundle(map);
    }

    /*
   刷新session
    */
    public static Observable<RefreshRes> postDashRefreshSession(Map<String, String> map) {
        // A new session id only reaches later requests if it is stored where
        // UserInforUtils.getSessionId reads it, because the interceptor in genericClient takes the
        // header from there each time.
        return apiManager.postDashRefreshSession(map);
    }

    /*
    保存专业套餐
     */
    public static Observable<SaveBundleResp> postSaveCourseSBundle(Map<String, String> map) {
        return apiManager.postSaveCourseSBundle(map);
    }

    /*
    删除专业套餐
     */
    public static Observable<SuccessResp> postRemoveCourseSBundle(Map<String, String> map) {
        return apiManager.postRemoveCourseSBundle(map);
    }

    public static Observable<SuccessResp> postRemoveCourse(Map<String, String> map) {
        return apiManager.postRemoveCourse(map);
    }

    /*
    查询文章
     */
    public static Observable<FecthAticleRes> postFetchArticle(Map<String, String> map) {
        return apiManager.postFetchArticle(map);
    }

    /*
    产品大纲列表
     */
    public static Observable<ProductListManagerRes> postDdCDCommodities(Map<String, String> map) {
        return apiManager.postDdCDCommodities(map);
    }

    /*
 产品大纲启用
  */
    public static Observable<SuccessResp> postDdCDEnable(Map<String, String> map) {
        return apiManager.postDdCDEnable(map);
    }

    /*
   产品大纲禁用
    */
    public static Observable<SuccessResp> postDdCDDisEnable(Map<String, String> map) {
        return apiManager.postDdCDDisEnable(map);
    }

    public static Observable<ProductNavigationRes> postCommunityCategories(Map<String, String> map) {
        // Category list, save and remove for communities: the list comes back as
        // ProductNavigationRes and the other two as SuccessResp.
        return apiManager.postCommunityCategories(map);
    }

    public static Observable<SuccessResp> postCommunitySaveCategory(Map<String, String> map) {
        return apiManager.postCommunitySaveCategory(map);
    }

    public static Observable<SuccessResp> postCommunityRemoveCategory(Map<String, String> map) {
        return apiManager.postCommunityRemoveCategory(map);
    }
    /*
    社群服务列表
     */
    public static Observable<CommunitiesRes> postListCommunities(Map<String, String> map) {
        return apiManager.postListCommunities(map);
    }

    /*
    保存社群服务
     */
    public static Observable<SuccessResp> postSaveCommunities(Map<String, String> map) {
        return apiManager.postSaveCommunities(map);
    }

    /*
    删除社群服务
     */
    public static Observable<SuccessResp> postRemoveCommunities(Map<String, String> map) {
        return apiManager.postRemoveCommunities(map);
    }

    /*
    删除大纲
     */
    public static Observable<SuccessResp> postRemoveCommodity(Map<String, String> map) {
        return apiManager.postRemoveCommodity(map);
    }

    public static Observable<EditCommunityRes> postDetailsCommunities(Map<String, String> map) {
        return apiManager.postDetailsCommunities(map);
    }

    /*
    启用社群服务
    */
    public static Observable<SuccessResp> postEnableCommunities(Map<String, String> map) {
        return apiManager.postEnableCommunities(map);
    }

    /*
   禁用社群服务
   */
    public static Observable<SuccessResp> postDisEnableCommunities(Map<String, String> map) {
        return apiManager.postDisEnableCommunities(map);
    }

    /*
    发布商品大纲
     */
    public static Observable<SuccessResp> postDdCDSave(Map<String, String> map) {
        return apiManager.postDdCDSave(map);
    }

    public static Observable<BanerResp> postBannerBanners(Map<String, String> map) {
        // Banner calls from here to postBannerDetail: the list returns BanerResp and the detail
        // returns BannerDetailRes, while delete, enable, disable and rearrange return SuccessResp.
        return apiManager.postBannerBanners(map);
    }

    public static Observable<SuccessResp> postBannerDelete(Map<String, String> map) {
        return apiManager.postBannerDelete(map);
    }

    public static Observable<SuccessResp> postBannerEnable(Map<String, String> map) {
        return apiManager.postBannerEnable(map);
    }

    public static Observable<SuccessResp> postBannerDisEnable(Map<String, String> map) {
        return apiManager.postBannerDisEnable(map);
    }

    public static Observable<SuccessResp> postBannerRearrange(Map<String, String> map) {
        return apiManager.postBannerRearrange(map);
    }

    public static Observable<BannerDetailRes> postBannerDetail(Map<String, String> map) {
        return apiManager.postBannerDetail(map);
    }

    /*
   产品大纲详情
    */
    public static Observable<EditProductRes> postCommodityCommodity(Map<String, String> map) {
        // Returns EditProductRes, the same type as postDashboardCourseDetail.
        return apiManager.postCommodityCommodity(map);
    }

    /*
   产品收益列表
    */
    public static Observable<MyProfitRes> postFinanceBill(Map<String, String> map) {
        return apiManager.postFinanceBill(map);
    }

    /*
   收益总览
    */
    public static Observable<OverRallRes> postFinanceOverall(Map<String, String> map) {
        return apiManager.postFinanceOverall(map);
    }

    /*
   提现
    */
    public static Observable<SuccessResp> postFinanceWithdraw(Map<String, String> map) {
        return apiManager.postFinanceWithdraw(map);
    }

    /*
   订单列表
    */
    public static Observable<OrderManagerResp> postOrderList(Map<String, String> map) {
        return apiManager.postOrderList(map);
    }

    public static Observable<OrderManagerResp> postStoreTrades(Map<String, String> map) {
        // Returns OrderManagerResp, the same type as postOrderList.
        return apiManager.postStoreTrades(map);
    }

    /**
     * 发货
     *
     * @param map
     * @return
     */
    public static Observable<SuccessResp> postSendProduct(Map<String, String> map) {
        return apiManager.postSendProduct(map);
    }

    /**
     * 获取系统封面列表
     *
     * @param map
     * @return
     */
    public static Observable<PhotoListResp> postCompoundFind(Map<String, String> map) {
        return apiManager.postCompoundFind(map);
    }

    /*
    获取系统字体列表
     */
    public static Observable<TextFamilyResp> postFontsByName(Map<String, String> map) {
        return apiManager.postFontsByName(map);
    }

    public static Observable<SuccessResp> postCourseLinkProduct(Map<String, String> map) {
        return apiManager.postCourseLinkProduct(map);
    }

    /**
     * 新建或编辑banner
     *
     * @param map
     * @return
     */
    public static Observable<SuccessResp> postBannerSave(Map<String, String> map) {
        return apiManager.postBannerSave(map);
    }

    /**
     * 申请订单收益总览
     *
     * @param map
     * @return
     */
    public static Observable<UsageRsp> postUsageOverall(Map<String, String> map) {
        return apiManager.postUsageOverall(map);
    }

    /**
     * 申请订单列表
     *
     * @param map
     * @return
     */
    public static Observable<UsageListRes> postUsageBills(Map<String, String> map) {
        return apiManager.postUsageBills(map);
    }

    public static Observable<SuccessResp> postUsageRecharge(Map<String, String> map) {
        // Takes the same string-map shape as postUsageOverall and postUsageBills, but answers only
        // with SuccessResp.
        return apiManager.postUsageRecharge(map);
    }
    /*
    以下是直播
     */

    /**
     * 获取系统信息
     *
     * @param liveId
     * @return
     */
    public static Observable<LiveVmsgsBean> getVmsgs(int liveId) {
        // The live-room calls that follow, through getLiveMutable, take typed arguments such as
        // liveId rather than a map. postLiveTrainerAuthInfo is the only map-based call among them.
        return apiManager.getVmsgs(liveId);
    }

    /**
     * 发送系统信息
     *
     * @param text
     * @return
     */
    public static Observable<SuccessResp> sendVmsgs(int liveId, String text) {
        return apiManager.sendVmsgs(liveId, text);
    }

    /**
     * 创建或者保存直播间
     *
     * @param liveJsonStr
     * @return
     */
    public static Observable<SaveLiveResp> postLiveSave(String liveJsonStr) {
        // Takes the whole room as one JSON string instead of a map, so the caller has to serialize
        // it first.
        return apiManager.postLiveSave(liveJsonStr);
    }

    /**
     * 获取直播间的详细信息
     *
     * @return
     */
    public static Observable<LiveDetailBean> getLiveDetail(int liveId) {
        return apiManager.getLiveDetail(liveId);
    }


    /*
    获取推流地址
     */
    public static Observable<LivePublishUrlBean> getLivePublishUrl(int liveId) {
        return apiManager.getLivePublishUrl(liveId);
    }

    /*
    查询用户信息
     */
    public static Observable<AudienceInfoResp> audienceInfo(int liveId, String userId){
        return apiManager.audienceInfo(liveId,userId);
    }

    /**
     * 禁言某人
     *
     * @param liveId
     * @param userId
     * @return
     */
    public static Observable<SuccessResp> muteUser(int liveId, String userId) {
        // muteUser and unmuteUser take the same liveId and userId pair. Here userId is a String,
        // while removeAdmin identifies the admin by an int.
        return apiManager.muteUser(liveId, userId);
    }

    /**
     * 解除禁言
     *
     * @param liveId
     * @param userId
     * @return
     */
    public static Observable<SuccessResp> unmuteUser(int liveId, String userId) {
        return apiManager.unmuteUser(liveId, userId);
    }

    /**
     * 开始直播
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> startLive(int liveId) {
        // startLive, terminateLive, removeLive, afkLive and gobackLive all share one shape: liveId
        // in, SuccessResp out.
        return apiManager.startLive(liveId);
    }

    /**
     * 结束直播
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> terminateLive(int liveId) {
        return apiManager.terminateLive(liveId);
    }


    /**
     * 删除直播间
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> removeLive(int liveId) {
        return apiManager.removeLive(liveId);
    }

    /**
     * 离开直播间
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> afkLive(int liveId) {
        return apiManager.afkLive(liveId);
    }

    /**
     * 获取授权信息
     *
     * @param params liveId
     * @return
     */
    public static Observable<LiveTeacherInfoResp> postLiveTrainerAuthInfo(Map<String, String> params) {
        return apiManager.postLiveTrainerAuthInfo(params);
    }

    /**
     * 回到直播间
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> gobackLive(int liveId) {
        return apiManager.gobackLive(liveId);
    }

    /**
     * 获取授权列表
     *
     * @param liveId
     * @return
     */
    public static Observable<LiveAdminListBean> getLiveAdmin(int liveId, String marker, int limit) {
        // getLiveAdmin, getLiveRewardRank and getLiveShareRank all take liveId together with
        // marker and limit, which are passed through unchanged.
        return apiManager.getLiveAdmin(liveId, marker, limit);
    }

    /**
     * 邀请授权
     *
     * @param liveId
     * @param asUrl
     * @return
     */
    public static Observable<LiveInviteBean> inviteAdmin(int liveId, boolean asUrl) {
        // asUrl is passed through as given, and the answer is a LiveInviteBean either way.
        return apiManager.inviteAdmin(liveId, asUrl);
    }

    /**
     * 消除授权
     *
     * @param liveId
     * @return
     */
    public static Observable<SuccessResp> removeAdmin(int liveId, int adminId) {
        return apiManager.removeAdmin(liveId, adminId);
    }

    public static Observable<ShareBean> postLiveShare(int liveId) {
        // Returns a ShareBean from the ui bean package rather than a type from the resp package.
        return apiManager.postLiveShare(liveId);
    }

    /**
     * 获取直播间的打赏数据
     *
     * @return
     */
    public static Observable<LiveRewardRankBean> getLiveRewardRank(int liveId, String marker, int limit) {
        return apiManager.getLiveRewardRank(liveId, marker, limit);
    }

    /**
     * 获取直播间的分享数据
     *
     * @return
     */
    public static Observable<LiveShareRankBean> getLiveShareRank(int liveId, String marker, int limit) {
        return apiManager.getLiveShareRank(liveId, marker, limit);
    }

    /**
     * 获取动态数据
     *
     * @return
     */
    public static Observable<LiveMutableBean> getLiveMutable(int liveId) {
        return apiManager.getLiveMutable(liveId);
    }

    /**
     * 获取IM用户信息
     *
     * @param map imLoginId
     * @return
     */
    public static Observable<UserInfoRes> postIMUserInfo(Map<String, String> map) {
        return apiManager.postIMUserInfo(map);
    }

    /**
     * 批准，驳回申请自媒体
     *
     * @param map
     * @return
     */

    public static Observable<SuccessResp> postApproveApply(Map<String, String> map) {
        // Approve and decline take the same map shape and both return SuccessResp. The doc above
        // this method covers both of them.
        return apiManager.postApproveApply(map);
    }

    public static Observable<SuccessResp> postDeclineApply(Map<String, String> map) {
        return apiManager.postDeclineApply(map);
    }

    /**
     * 申请订单
     *
     * @param map
     * @return
     */
    public static Observable<PromotionListResp> postPromotionApplies(Map<String, String> map) {
        return apiManager.postPromotionApplies(map);
    }

    public static Observable<ScondCodeBean> postSecondCode(Map<String, String> map) {
        return apiManager.postSecondCode(map);
    }

    /**
     * 获取分享设置
     *
     * @param map
     * @return
     */
    public static Observable<ShareRes> postshareSetting(Map<String, String> map) {
        return apiManager.postshareSetting(map);
    }

    /**
     * 保存分享设置
     *
     * @param map
     * @return
     */
    public static Observable<SuccessResp> postsaveShareSetting(Map<String, String> map) {
        return apiManager.postsaveShareSetting(map);
    }

    public static Observable<MediaRes> postUpdateProfilt(Map<String, String> map) {
        // Updating and fetching the profile both return MediaRes.
        return apiManager.postUpdateProfilt(map);
    }

    public static Observable<MediaRes> postProfile(Map<String, String> map) {
        return apiManager.postProfile(map);
    }

    public static Observable<SuccessResp> postCourseUrl(Map<String, String> map) {
        // The course, shop, admin, bundle and community URL calls all return SuccessResp. Unlike
        // SHOP_URL and SPREED_URL above, they go through apiManager, so they use the base URL and
        // carry the session header.
        return apiManager.postCourseUrl(map);
    }

    /*
    上架跳转
     */
    public static Observable<SuccessResp> postShopUrl(Map<String, String> map){
        return apiManager.postShopUrl(map);
    }

    /*
    二级承销申请跳转
     */
    public static Observable<SuccessResp> postAdminUrl(Map<String, String> map){
        return apiManager.postAdminUrl(map);
    }
    /*
    套餐跳转url
     */
    public static Observable<SuccessResp> postbundleUrl(Map<String, String> map){
        return apiManager.postbundleUrl(map);
    }

    public static Observable<SuccessResp> postCommunityUrl(Map<String, String> map) {
        return apiManager.postCommunityUrl(map);
    }

    public static Observable<MediaModulesResp> postMediaAllModules(Map<String, String> map) {
        // All modules, own modules and channels each return MediaModulesResp, while
        // postSaveModules, postSaveChannels and postChannelRemove return only SuccessResp.
        return apiManager.postMediaAllModules(map);
    }

    public static Observable<MediaModulesResp> postMediaModules(Map<String, String> map) {
        return apiManager.postMediaModules(map);
    }


    public static Observable<SuccessResp> postSaveModules(Map<String, String> map) {
        return apiManager.postSaveModules(map);
    }

    public static Observable<MediaModulesResp> postChannelChannels(Map<String, String> map) {
        return apiManager.postChannelChannels(map);
    }


    public static Observable<SuccessResp> postSaveChannels(Map<String, String> map) {
        return apiManager.postSaveChannels(map);
    }

    public static Observable<SuccessResp> postChannelRemove(Map<String, String> map) {
        return apiManager.postChannelRemove(map);
    }

    public static Observable<MemberListResp> postUserUsers(Map<String, String> map) {
        // Member list and single-member fetch; the single fetch returns MemberDetailResp instead
        // of MemberListResp.
        return apiManager.postUserUsers(map);
    }


    public static Observable<MemberDetailResp> postUserUser(Map<String, String> map) {
        return apiManager.postUserUser(map);
    }


    public static Observable<SuccessResp> postUploadLog(Map<String, String> map){
        // Sent through apiManager with the session header, separately from the absolute
        // UPLOAD_LOG_URL constant above.
        return apiManager.postUploadLog(map);
    }

    public static Observable<SuccessResp> postSaveNameCard(Map<String, String> map) {
        // Save and fetch of the name card: saving returns SuccessResp and fetching returns
        // CardResp.
        return apiManager.postSaveNameCard(map);
    }

    public static Observable<CardResp> postGetNameCard(Map<String, String> map) {
        return apiManager.postGetNameCard(map);
    }


    public static Observable<CommunityMemsRes> postCommunityMems(Map<String, String> map) {
        // The member, blacklist and mute lists all share the CommunityMemsRes response type.
        return apiManager.postCommunityMems(map);
    }

    public static Observable<CommunityMemsRes> postCommunityBlacks(Map<String, String> map) {
        return apiManager.postCommunityBlacks(map);
    }

    public static Observable<CommunityMemsRes> postCommunityMutes(Map<String, String> map) {
        return apiManager.postCommunityMutes(map);
    }
    public static Observable<SuccessResp> postRemoveMems(Map<String, String> map) {
        // The member actions from here to postUnMute (remove, blacklist, unblacklist, mute,
        // unmute) each take a map and return SuccessResp.
        return apiManager.postRemoveMems(map);
    }

    public static Observable<SuccessResp> postBlackMems(Map<String, String> map) {
        return apiManager.postBlackMems(map);
    }

    public static Observable<SuccessResp> postRemoveBlack(Map<String, String> map) {
        return apiManager.postRemoveBlack(map);
    }


    public static Observable<SuccessResp> postMute(Map<String, String> map) {
        return apiManager.postMute(map);
    }

    public static Observable<SuccessResp> postUnMute(Map<String, String> map) {
        return apiManager.postUnMute(map);
    }

    public static Observable<SuccessResp> postCommunitySaveOwner(Map<String, String> map) {
        // Owner and admin changes for a community, each returning SuccessResp.
        return apiManager.postCommunitySaveOwner(map);
    }
    public static Observable<SuccessResp> postCommunitySaveAdm(Map<String, String> map) {
        return apiManager.postCommunitySaveAdm(map);
    }

    public static Observable<SuccessResp> postCommunityRemoveAdm(Map<String, String> map) {
        return apiManager.postCommunityRemoveAdm(map);
    }
}
