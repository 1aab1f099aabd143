/*
 * Declares the HTTP endpoints of a dashboard and live-streaming backend as a Retrofit service
 * interface; Retrofit generates the implementation at runtime, and each method returns an RxJava 1
 * Observable that sends its request on subscription and emits the body decoded into the named
 * response type. Most dashboard calls are form-encoded POSTs whose parameters arrive as a string
 * map, so the caller owns the parameter names and values and each method fixes only the path and
 * result type. The usr/live calls instead carry liveId and other arguments as URL query
 * parameters, on POSTs without a body or on GETs. Nothing here holds state; base URL, converters
 * and the call adapter come from the Retrofit instance that creates the proxy.
 */
package com.selmenix.herowang.api;

import com.selmenix.herowang.bean.net.ScondCodeBean;
import com.selmenix.herowang.bean.ui.ShareBean;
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

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds a dynamic proxy for this interface, so each method's annotations alone define
 * its request; a returned Observable is cold, so every subscription issues a separate HTTP call
 * and an unsubscribed one sends nothing.
 */
public interface RetrofitRequest {

    @FormUrlEncoded
    @POST("dashboard/media/signin")
    Observable<LoginResp> postDashboardLogin(@Field("username") String username,@Field("password") String password);
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("dashboard/media/signin")
    Observable<LoginResp> postDashboardLogin(@FieldMap Map<String, String> map);

    /**
     * 文件上传
     *
     * @param namespace namespace
     * @param fileName  fileName
     * @param fileSize  fileSize
     */
    @FormUrlEncoded
    @POST("dashboard/file/upload_token")
    Observable<UploadResp> postDashboardUploadFile(@Field("namespace") String namespace, @Field("fileName") String fileName, @Field("fileSize") int fileSize);

    /**
     * Map form of the upload-token request; because values are strings, fileSize must go in
     * already converted, e.g. a size of 2048 becomes the entry fileSize to "2048", which matches
     * what the int overload above sends after turning its argument into text.
     */
    @FormUrlEncoded
    @POST("dashboard/file/upload_token")
    Observable<UploadResp> postDashboardUploadFile(@FieldMap Map<String, String> map);

    /**
     * token刷新
     */
    @FormUrlEncoded
    @POST("dashboard/media/refresh_session")
    Observable<RefreshRes> postDashRefreshSession(@FieldMap Map<String, String> map);

    /**
     * 图片合成
     *
     * @param map map
     * @return PhotoListResp
     */
    @FormUrlEncoded
    @POST("dashboard/compound/find")
    Observable<PhotoListResp> postCompoundFind(@FieldMap Map<String, String> map);

    /**
     * 字体
     */
    @FormUrlEncoded
    @POST("dashboard/compound/fonts_by_name")
    Observable<TextFamilyResp> postFontsByName(@FieldMap Map<String, String> map);

    /***
     * 获取名片
     */
    @FormUrlEncoded
    @POST("dashboard/media/namecard")
    Observable<CardResp> postGetNameCard(@FieldMap Map<String, String> map);

    /**
     * 保存名片
     */
    @FormUrlEncoded
    @POST("dashboard/media/save_namecard")
    Observable<SuccessResp> postSaveNameCard(@FieldMap Map<String, String> map);

    /**
     * 获取分享配置
     */
    @FormUrlEncoded
    @POST("dashboard/media/share_setting")
    Observable<ShareRes> postshareSetting(@FieldMap Map<String, String> map);

    /**
     * 保存分享配置
     */
    @FormUrlEncoded
    @POST("dashboard/media/save_share_setting")
    Observable<SuccessResp> postsaveShareSetting(@FieldMap Map<String, String> map);

    /**
     * 获取所有模块
     */
    @FormUrlEncoded
    @POST("dashboard/media/all_modules")
    Observable<MediaModulesResp> postMediaAllModules(@FieldMap Map<String, String> map);

    /**
     * 发布到官网
     */
    @FormUrlEncoded
    @POST("dashboard/media/shop_url")
    Observable<SuccessResp> postShopUrl(@FieldMap Map<String, String> map);

    /**
     * 获取当前配置模块
     */
    @FormUrlEncoded
    @POST("dashboard/media/modules")
    Observable<MediaModulesResp> postMediaModules(@FieldMap Map<String, String> map);
    /**
     * 保存当前配置模块
     */
    @FormUrlEncoded
    @POST("dashboard/media/save_modules")
    Observable<SuccessResp> postSaveModules(@FieldMap Map<String, String> map);

    /**
     * 获取媒体信息
     */
    @FormUrlEncoded
    @POST("dashboard/media/profile")
    Observable<MediaRes> postProfile(@FieldMap Map<String, String> map);

    /**
     * 更新媒体信息
     */
    @FormUrlEncoded
    @POST("dashboard/media/update_profile")
    Observable<MediaRes> postUpdateProfilt(@FieldMap Map<String, String> map);

    /**
     * im
     */
    @FormUrlEncoded
    @POST("dashboard/im/userinfo")
    Observable<UserInfoRes> postIMUserInfo(@FieldMap Map<String, String> map);

    /**
     * Banner
     */
    @FormUrlEncoded
    @POST("dashboard/banner/banners")
    Observable<BanerResp> postBannerBanners(@FieldMap Map<String, String> map);
    /**
     * Enable and disable are separate paths rather than one path with a flag; which banner is
     * affected depends entirely on the keys the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("dashboard/banner/enable")
    Observable<SuccessResp> postBannerEnable(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("dashboard/banner/disable")
    Observable<SuccessResp> postBannerDisEnable(@FieldMap Map<String, String> map);
    /**
     * Deletes a banner; like most write calls in this interface it decodes into the shared
     * SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/banner/remove")
    Observable<SuccessResp> postBannerDelete(@FieldMap Map<String, String> map);
    /**
     * Saves banner data taken from the map; the result is again the generic SuccessResp rather
     * than the saved banner.
     */
    @FormUrlEncoded
    @POST("dashboard/banner/save ")
    Observable<SuccessResp> postBannerSave(@FieldMap Map<String, String> map);
    /**
     * Reorders banners; since form fields carry only text, the new order has to be encoded into
     * the map's string values by the caller.
     */
    @FormUrlEncoded
    @POST("dashboard/banner/rearrange")
    Observable<SuccessResp> postBannerRearrange(@FieldMap Map<String, String> map);

    /**
     * Fetches a single banner; unlike the list call postBannerBanners, its result decodes into
     * BannerDetailRes.
     */
    @FormUrlEncoded
    @POST("dashboard/banner/banner")
    Observable<BannerDetailRes> postBannerDetail(@FieldMap Map<String, String> map);

    /**
     * community
     */
    @FormUrlEncoded
    @POST("dashboard/community/communities")
    Observable<CommunitiesRes> postListCommunities(@FieldMap Map<String, String> map);

    /**
     * Fetches one community into EditCommunityRes, a different type from the CommunitiesRes
     * returned by the list call above.
     */
    @FormUrlEncoded
    @POST("dashboard/community/community")
    Observable<EditCommunityRes> postDetailsCommunities(@FieldMap Map<String, String> map);

    /**
     * Saves a community from the map and returns SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/community/save")
    Observable<SuccessResp> postSaveCommunities(@FieldMap Map<String, String> map);

    /**
     * Enable and disable for communities form a pair on separate paths, mirroring the banner pair.
     */
    @FormUrlEncoded
    @POST("dashboard/community/enable")
    Observable<SuccessResp> postEnableCommunities(@FieldMap Map<String, String> map);
    /**
     * Counterpart of postEnableCommunities.
     */
    @FormUrlEncoded
    @POST("dashboard/community/disable")
    Observable<SuccessResp> postDisEnableCommunities(@FieldMap Map<String, String> map);

    /**
     * Removes a community; like the other writes, it returns only the generic SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/community/remove")
    Observable<SuccessResp> postRemoveCommunities(@FieldMap Map<String, String> map);

    /**
     * Lists members; the blacklist and mute lists below decode into the same CommunityMemsRes, so
     * one response type serves all three lists.
     */
    @FormUrlEncoded
    @POST("dashboard/community/members")
    Observable<CommunityMemsRes> postCommunityMems(@FieldMap Map<String, String> map);

    /**
     * Removes a member from a community; the community and the member are identified only by the
     * map keys the caller supplies.
     */
    @FormUrlEncoded
    @POST("dashboard/community/remove_member")
    Observable<SuccessResp> postRemoveMems(@FieldMap Map<String, String> map);

    /**
     * Blacklisted members, returned in the same member-list shape as postCommunityMems.
     */
    @FormUrlEncoded
    @POST("dashboard/community/blacks")
    Observable<CommunityMemsRes> postCommunityBlacks(@FieldMap Map<String, String> map);

    /**
     * Adds a member to the blacklist; postRemoveBlack below is the reverse call.
     */
    @FormUrlEncoded
    @POST("dashboard/community/black")
    Observable<SuccessResp> postBlackMems(@FieldMap Map<String, String> map);

    /**
     * Takes a member off the blacklist.
     */
    @FormUrlEncoded
    @POST("dashboard/community/remove_black")
    Observable<SuccessResp> postRemoveBlack(@FieldMap Map<String, String> map);

    /**
     * Muted members, again decoded as CommunityMemsRes.
     */
    @FormUrlEncoded
    @POST("dashboard/community/mutes")
    Observable<CommunityMemsRes> postCommunityMutes(@FieldMap Map<String, String> map);

    /**
     * Mutes a community member through a form body; this differs from muteUser further down, which
     * targets a live session and sends liveId and userId as query parameters.
     */
    @FormUrlEncoded
    @POST("dashboard/community/mute")
    Observable<SuccessResp> postMute(@FieldMap Map<String, String> map);


    /**
     * Reverses postMute on the separate unmute path.
     */
    @FormUrlEncoded
    @POST("dashboard/community/unmute")
    Observable<SuccessResp> postUnMute(@FieldMap Map<String, String> map);

    /**
     * Granting and revoking community admin rights use separate paths, each returning SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/community/save_admin")
    Observable<SuccessResp> postCommunitySaveAdm(@FieldMap Map<String, String> map);

    /**
     * Counterpart of postCommunitySaveAdm.
     */
    @FormUrlEncoded
    @POST("dashboard/community/remove_admin")
    Observable<SuccessResp> postCommunityRemoveAdm(@FieldMap Map<String, String> map);

    /**
     * Sets the community owner from the map contents.
     */
    @FormUrlEncoded
    @POST("dashboard/community/save_owner")
    Observable<SuccessResp> postCommunitySaveOwner(@FieldMap Map<String, String> map);

    /**
     * Requests the community URL, yet decodes into the generic SuccessResp rather than a dedicated
     * type.
     */
    @FormUrlEncoded
    @POST("dashboard/community/community_url")
    Observable<SuccessResp> postCommunityUrl(@FieldMap Map<String, String> map);

    /**
     * promote
     */
    @FormUrlEncoded
    @POST("dashboard/promotion/applies")
    Observable<PromotionListResp> postPromotionApplies(@FieldMap Map<String, String> map);

    /**
     * Approves one application from the postPromotionApplies list; declining is the separate call
     * below.
     */
    @FormUrlEncoded
    @POST("dashboard/promotion/approve_apply")
    Observable<SuccessResp> postApproveApply(@FieldMap Map<String, String> map);
    /**
     * Counterpart of postApproveApply on the decline path.
     */
    @FormUrlEncoded
    @POST("dashboard/promotion/decline_apply")
    Observable<SuccessResp> postDeclineApply(@FieldMap Map<String, String> map);

    /**
     * Requests the promotion admin URL, again decoded as SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/promotion/admin_url")
    Observable<SuccessResp> postAdminUrl(@FieldMap Map<String, String> map);
    /**
     * finance
     */
    @FormUrlEncoded
    @POST("dashboard/finance/bills")
    Observable<MyProfitRes> postFinanceBill(@FieldMap Map<String, String> map);

    /**
     * Finance totals decode into OverRallRes, while the bill list above uses MyProfitRes.
     */
    @FormUrlEncoded
    @POST("dashboard/finance/overall")
    Observable<OverRallRes> postFinanceOverall(@FieldMap Map<String, String> map);

    /**
     * Submits a withdrawal; the amount and any other details travel only as map entries.
     */
    @FormUrlEncoded
    @POST("dashboard/finance/withdraw")
    Observable<SuccessResp> postFinanceWithdraw(@FieldMap Map<String, String> map);
    /**
     * usage
     */
    @FormUrlEncoded
    @POST("dashboard/usage/bills")
    Observable<UsageListRes> postUsageBills(@FieldMap Map<String, String> map);
    /**
     * Usage totals decode into UsageRsp, while the usage bill list above uses UsageListRes.
     */
    @FormUrlEncoded
    @POST("dashboard/usage/overall")
    Observable<UsageRsp> postUsageOverall(@FieldMap Map<String, String> map);

    /**
     * Submits a usage recharge and returns SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/usage/recharge")
    Observable<SuccessResp> postUsageRecharge(@FieldMap Map<String, String> map);
    /**
     * user
     */
    @FormUrlEncoded
    @POST("dashboard/user/users")
    Observable<MemberListResp> postUserUsers(@FieldMap Map<String, String> map);
    /**
     * Fetches one user as MemberDetailResp, while the list call above returns MemberListResp.
     */
    @FormUrlEncoded
    @POST("dashboard/user/user")
    Observable<MemberDetailResp> postUserUser(@FieldMap Map<String, String> map);

    /**
     * channel
     */
    @FormUrlEncoded
    @POST("dashboard/channel/channels")
    Observable<MediaModulesResp> postChannelChannels(@FieldMap Map<String, String> map);
    /**
     * Removes a channel; note that the channel list above decodes into MediaModulesResp, the same
     * type as the media module calls.
     */
    @FormUrlEncoded
    @POST("dashboard/channel/remove")
    Observable<SuccessResp> postChannelRemove(@FieldMap Map<String, String> map);

    /**
     * Saves channels in a single call, with the channel data passed as string values in the map.
     */
    @FormUrlEncoded
    @POST("dashboard/channel/save_channels")
    Observable<SuccessResp> postSaveChannels(@FieldMap Map<String, String> map);

    /**
     * commodity
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/commodities")
    Observable<ProductListManagerRes> postDdCDCommodities(@FieldMap Map<String,String> map);

    /**
     * Enable and disable for commodities, mirroring the banner and community pairs.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/enable")
    Observable<SuccessResp> postDdCDEnable(@FieldMap Map<String,String> map);

    /**
     * Counterpart of postDdCDEnable.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/disable")
    Observable<SuccessResp> postDdCDDisEnable(@FieldMap Map<String,String> map);

    /**
     * Commodity detail decodes into EditProductRes, the same type returned by
     * postDashboardCourseDetail.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/commodity")
    Observable<EditProductRes> postCommodityCommodity(@FieldMap Map<String,String> map);

    /**
     * Saves a commodity from the map and returns SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/save")
    Observable<SuccessResp> postDdCDSave(@FieldMap Map<String,String> map);

    /**
     * Removes a commodity.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/remove")
    Observable<SuccessResp> postRemoveCommodity(@FieldMap Map<String,String> map);

    /**
     * Lists categories on the commodity path as ProductNavigationRes; the two calls below remove
     * and save categories on the same path.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/categories")
    Observable<ProductNavigationRes> postCommunityCategories(@FieldMap Map<String,String> map);

    /**
     * Removes a commodity category.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/remove_category")
    Observable<SuccessResp> postCommunityRemoveCategory(@FieldMap Map<String,String> map);

    /**
     * Saves a commodity category.
     */
    @FormUrlEncoded
    @POST("dashboard/commodity/save_category")
    Observable<SuccessResp> postCommunitySaveCategory(@FieldMap Map<String,String> map);

    /**
     * course
     */
    @FormUrlEncoded
    @POST("dashboard/course/link_product")
    Observable<SuccessResp> postCourseLinkProduct(@FieldMap Map<String,String> map);

    /**
     * Lists courses, decoded into SingleProManagerRes.
     */
    @FormUrlEncoded
    @POST("dashboard/course/courses")
    Observable<SingleProManagerRes> postDashboardCourses(@FieldMap Map<String,String> map);

    /**
     * Course detail shares EditProductRes with postCommodityCommodity, so one response shape
     * covers both commodity and course detail.
     */
    @FormUrlEncoded
    @POST("dashboard/course/course")
    Observable<EditProductRes> postDashboardCourseDetail(@FieldMap Map<String,String> map);

    /**
     * Enable and disable for courses, again as a pair of separate paths.
     */
    @FormUrlEncoded
    @POST("dashboard/course/enable")
    Observable<SuccessResp> postDashboardCourseEnable(@FieldMap Map<String,String> map);

    /**
     * Counterpart of postDashboardCourseEnable.
     */
    @FormUrlEncoded
    @POST("dashboard/course/disable")
    Observable<SuccessResp> postDashboardCourseDisable(@FieldMap Map<String,String> map);

    /**
     * Saves a course from the map.
     */
    @FormUrlEncoded
    @POST("dashboard/course/save")
    Observable<SuccessResp> postDashboardCourseSave(@FieldMap Map<String,String> map);

    /**
     * Removes a course.
     */
    @FormUrlEncoded
    @POST("dashboard/course/remove")
    Observable<SuccessResp> postRemoveCourse(@FieldMap Map<String,String> map);

    /**
     * Fetches an article under the course path, decoded into FecthAticleRes.
     */
    @FormUrlEncoded
    @POST("dashboard/course/fetch_article")
    Observable<FecthAticleRes> postFetchArticle(@FieldMap Map<String,String> map);

    /**
     * Requests a course URL, decoded as SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/course/course_url")
    Observable<SuccessResp> postCourseUrl(@FieldMap Map<String,String> map);

    //订单中心

    @FormUrlEncoded
    @POST("dashboard/store/trades")
    Observable<OrderManagerResp> postStoreTrades(@FieldMap Map<String,String> map);

    /**
     * Lists trades on the commodity_trades path; both this call and postStoreTrades decode into
     * OrderManagerResp.
     */
    @FormUrlEncoded
    @POST("dashboard/store/commodity_trades")
    Observable<OrderManagerResp> postOrderList(@FieldMap Map<String,String> map);
    //订单发货

    @FormUrlEncoded
    @POST("dashboard/store/update_trade_deliveryinfo")
    Observable<SuccessResp> postSendProduct(@FieldMap Map<String,String> map);
    //套餐

    @FormUrlEncoded
    @POST("dashboard/course/bundles")
    Observable<ManagerSpeProRes> postDdCourseSBundles(@FieldMap Map<String,String> map);

    /**
     * Saving a bundle decodes into SaveBundleResp instead of the SuccessResp most other save calls
     * here return.
     */
    @FormUrlEncoded
    @POST("dashboard/course/save_bundle")
    Observable<SaveBundleResp> postSaveCourseSBundle(@FieldMap Map<String,String> map);
    /**
     * Fetches one bundle as SpeProDetailRes, while the bundle list above returns ManagerSpeProRes.
     */
    @FormUrlEncoded
    @POST("dashboard/course/bundle")
    Observable<SpeProDetailRes> postDdCourseSBundle(@FieldMap Map<String,String> map);

    /**
     * Requests a bundle URL, decoded as SuccessResp.
     */
    @FormUrlEncoded
    @POST("dashboard/course/bundle_url")
    Observable<SuccessResp> postbundleUrl(@FieldMap Map<String,String> map);

    /**
     * Enable and disable for bundles use their own paths under the course section.
     */
    @FormUrlEncoded
    @POST("dashboard/course/enable_bundle")
    Observable<SuccessResp> postDdCourseSEnBundle(@FieldMap Map<String,String> map);

    /**
     * Counterpart of postDdCourseSEnBundle.
     */
    @FormUrlEncoded
    @POST("dashboard/course/disable_bundle")
    Observable<SuccessResp> postDdCourseSDisBundle(@FieldMap Map<String,String> map);

    /**
     * Removes a bundle.
     */
    @FormUrlEncoded
    @POST("dashboard/course/remove_bundle")
    Observable<SuccessResp> postRemoveCourseSBundle(@FieldMap Map<String,String> map);

    /**
     * Sets the courses of a bundle through a separate call from postSaveCourseSBundle, so saving a
     * bundle and changing its course list are two requests.
     */
    @FormUrlEncoded
    @POST("dashboard/course/save_bundle_courses")
    Observable<SuccessResp> postDdCourseSBCourses(@FieldMap Map<String,String> map);

    //直播相关接口------------------------------------------------
    @FormUrlEncoded
    @POST("dashboard/live/trainer_auth_info")
    Observable<LiveTeacherInfoResp> postLiveTrainerAuthInfo(@FieldMap Map<String,String> map);

    //保存直播
    @FormUrlEncoded
    @POST("tr/live/save")
    Observable<SaveLiveResp> postLiveSave(@Field("live") String live);

    //删除
    @POST("tr/live/remove")
    Observable<SuccessResp> removeLive(@Query("liveId") int liveId);

    //开始直播
    @POST("usr/live/start")
    Observable<SuccessResp> startLive(@Query("liveId") int liveId);

    //结束直播
    @POST("usr/live/end")
    Observable<SuccessResp> terminateLive(@Query("liveId") int liveId);

    //暂停直播
    @POST("usr/live/suspend")
    Observable<SuccessResp> afkLive(@Query("liveId") int liveId);

    //恢复直播
    @POST("usr/live/resume")
    Observable<SuccessResp> gobackLive(@Query("liveId") int liveId);
    //获取live
    @POST("usr/live/vlive")
    Observable<LiveDetailBean> getLiveDetail(@Query("liveId") int liveId);

    //获取liveMutable
    @GET("usr/live/vlive_mutable")
    Observable<LiveMutableBean> getLiveMutable(@Query("liveId") int liveId);

    //观看直播的用户信息
    @POST("usr/live/audience_info")
    Observable<AudienceInfoResp> audienceInfo(@Query("liveId") int liveId, @Query("userId") String userId);
    //从rtmp服务器上得到发起直播的地址
    @POST("usr/live/renew_publish_url")
    Observable<LivePublishUrlBean> getLivePublishUrl(@Query("liveId") int liveId);


    //禁言
    @POST("usr/live/mute")
    Observable<SuccessResp> muteUser(@Query("liveId") int liveId, @Query("userId") String userId);

    //解除禁言
    @POST("usr/live/unmute")
    Observable<SuccessResp> unmuteUser(@Query("liveId") int liveId, @Query("userId") String userId);

    //发信息
    @POST("usr/live/send_vmsg")
    Observable<SuccessResp> sendVmsgs(@Query("liveId") int liveId, @Query("text") String text);
    //消息
    @POST("usr/live/vmsgs")
    Observable<LiveVmsgsBean> getVmsgs(@Query("liveId") int liveId);

    //发送邀请
    @POST("usr/live/invite_admin")
    Observable<LiveInviteBean> inviteAdmin(@Query("liveId") int liveId, @Query("asUrl") boolean asUrl);
    //移除助手
    @POST("usr/live/remove_admin")
    Observable<SuccessResp> removeAdmin(@Query("liveId") int liveId, @Query("userId") int userId);
    //接受
    @POST("usr/live/accept_admin")
    Observable<SuccessResp> acceptAdmin(@Query("liveId") int liveId, @Query("token") String token);
    //是否是直播助手的管理人员身份
    @POST("usr/live/is_admin")
    Observable<SuccessResp> isAdmin(@Query("liveId") int liveId);
    //分享
    @POST("usr/live/share")
    Observable<ShareBean> postLiveShare(@Query("liveId") int liveId);

    /**
     * Log upload sits under usr/app and sends a form body, unlike the surrounding usr/live calls,
     * which put their arguments in the query string.
     */
    @FormUrlEncoded
    @POST("usr/app/upload_log")
    Observable<SuccessResp> postUploadLog(@FieldMap Map<String,String> params);

    //直播分享量排行榜
    @GET("usr/live/share_rank")
    Observable<LiveShareRankBean> getLiveShareRank(@Query("liveId") int liveId, @Query("marker") String marker, @Query("limit") int limit);

    //直播助手列表
    @POST("usr/live/admins")
    Observable<LiveAdminListBean> getLiveAdmin(@Query("liveId") int liveId, @Query("marker") String marker, @Query("limit") int limit);

    //直播打赏排行榜
    @GET("usr/live/reward_rank")
    Observable<LiveRewardRankBean> getLiveRewardRank(@Query("liveId") int liveId, @Query("marker") String marker, @Query("limit") int limit);

    //分享二维码
    @FormUrlEncoded
    @POST("dashboard/media/qrcode")
    Observable<ScondCodeBean> postSecondCode(@FieldMap Map<String,String> paras);

}
