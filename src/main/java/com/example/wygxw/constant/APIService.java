package com.example.wygxw.constant;

import com.example.wygxw.bean.AppConfig;
import com.example.wygxw.bean.Banner;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.CollectionInfo;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.bean.CommentReply;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.FollowInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.bean.OrderInfo;
import com.example.wygxw.bean.PortraitMeetInfo;
import com.example.wygxw.bean.QueryOrder;
import com.example.wygxw.bean.Ranking;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.SearchHot;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.bean.TimesInfo;
import com.example.wygxw.bean.UploadImg;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.bean.Version;
import com.example.wygxw.bean.VipPackage;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server API. Every call is a POST to the method's own name under the base URL, with the
 * signed parameter map as a JSON body (or a multipart body for uploads); answers are
 * ResponseObject JSON. The base URL is the "wygxw.baseUrl" system property, read once when
 * apiService is built.
 */
public interface APIService {

    /**
     * Interface fields are implicitly static final, so this client is built once, when APIService
     * is first initialized, and every caller shares it. Retrofit rejects a base URL that does not
     * end in "/", so the system property must keep the trailing slash, as the fallback does. One
     * default OkHttpClient serves all calls, so timeouts, interceptors or common headers would
     * have to be added here. The RxJava2 adapter is needed only by login.
     */
    APIService apiService = new Retrofit.Builder()
            .baseUrl(System.getProperty("wygxw.baseUrl", "http://localhost:8090/"))
            .client(new OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(APIService.class);

    /**
     * A Call does nothing until execute() or enqueue() runs it, and each Call runs at most once;
     * use clone() to repeat the request.
     */
    @POST("addCollect")
    Call<ResponseObject<DataInfo>> addCollect(@Body Map<String, Object> map);

    /**
     * The add and cancel pairs for collect, follow and praise differ in reply type: addFollow
     * returns UserInfo but cancelFollow returns Object, while both praise calls return DataInfo.
     */
    @POST("addFollow")
    Call<ResponseObject<UserInfo>> addFollow(@Body Map<String, Object> map);

    @POST("addPraise")
    Call<ResponseObject<DataInfo>> addPraise(@Body Map<String, Object> map);

    /**
     * akeyLogin, codeLogin, register, thirdLogin, fistTimeBind, getLoginInfo and getUserInfo all
     * answer with a UserInfo of the account.
     */
    @POST("akeyLogin")
    Call<ResponseObject<UserInfo>> akeyLogin(@Body Map<String, Object> map);

    /**
     * For replies typed ResponseObject<Object>, Gson maps any data into generic maps, lists or
     * primitives, so only code and message are dependable.
     */
    @POST("bindPhone")
    Call<ResponseObject<Object>> bindPhone(@Body Map<String, Object> map);

    @POST("cancelCollect")
    Call<ResponseObject<Object>> cancelCollect(@Body Map<String, Object> map);

    @POST("cancelFollow")
    Call<ResponseObject<Object>> cancelFollow(@Body Map<String, Object> map);

    @POST("cancelPraise")
    Call<ResponseObject<DataInfo>> cancelPraise(@Body Map<String, Object> map);

    /**
     * careAbout is the one call that returns FollowInfo, not a list of users.
     */
    @POST("careAbout")
    Call<ResponseObject<FollowInfo>> careAbout(@Body Map<String, Object> map);

    @POST("checkVersion")
    Call<ResponseObject<Version>> checkVersion(@Body Map<String, Object> map);

    @POST("codeLogin")
    Call<ResponseObject<UserInfo>> codeLogin(@Body Map<String, Object> map);

    @POST("collection")
    Call<ResponseObject<CollectionInfo>> collection(@Body Map<String, Object> map);

    @POST("delCategory")
    Call<ResponseObject<Object>> delCategory(@Body Map<String, Object> map);

    @POST("deleteComment")
    Call<ResponseObject<Object>> deleteComment(@Body Map<String, Object> map);

    @POST("deleteNotice")
    Call<ResponseObject<Object>> deleteNotice(@Body Map<String, Object> map);

    @POST("delRecord")
    Call<ResponseObject<Object>> delRecord(@Body Map<String, Object> map);

    @POST("favorite")
    Call<ResponseObject<Object>> favorite(@Body Map<String, Object> map);

    @POST("feedback")
    Call<ResponseObject<Object>> feedback(@Body Map<String, Object> map);

    @POST("fistTimeBind")
    Call<ResponseObject<UserInfo>> fistTimeBind(@Body Map<String, Object> map);

    @POST("follow")
    Call<ResponseObject<Object>> follow(@Body Map<String, Object> map);

    /**
     * List replies are built from the declared generic type. data may be null rather than empty
     * when the server sends none, so check it before iterating.
     */
    @POST("followInfoList")
    Call<ResponseObject<List<DataInfo>>> followInfoList(@Body Map<String, Object> map);

    @POST("getBannerList")
    Call<ResponseObject<List<Banner>>> getBannerList(@Body Map<String, Object> map);

    @POST("getBrowsingHistory")
    Call<ResponseObject<List<DataInfo>>> getBrowsingHistory(@Body Map<String, Object> map);

    @POST("getChildClassifyList")
    Call<ResponseObject<List<Classify>>> getChildClassifyList(@Body Map<String, Object> map);

    @POST("getClassifyDataList")
    Call<ResponseObject<List<DataInfo>>> getClassifyDataList(@Body Map<String, Object> map);

    @POST("getClassifyList")
    Call<ResponseObject<List<Classify>>> getClassifyList(@Body Map<String, Object> map);

    @POST("getCollectList")
    Call<ResponseObject<List<DataInfo>>> getCollectList(@Body Map<String, Object> map);

    @POST("getCommentList")
    Call<ResponseObject<List<Comment>>> getCommentList(@Body Map<String, Object> map);

    /**
     * getConfig answers with a single AppConfig object, not a list.
     */
    @POST("getConfig")
    Call<ResponseObject<AppConfig>> getConfig(@Body Map<String, Object> map);

    @POST("getDataByLabel")
    Call<ResponseObject<List<DataInfo>>> getDataByLabel(@Body Map<String, Object> map);

    @POST("getFansList")
    Call<ResponseObject<List<UserInfo>>> getFansList(@Body Map<String, Object> map);

    @POST("getFollowList")
    Call<ResponseObject<List<UserInfo>>> getFollowList(@Body Map<String, Object> map);

    @POST("getLabelList")
    Call<ResponseObject<List<Label>>> getLabelList(@Body Map<String, Object> map);

    @POST("getLikeUserList")
    Call<ResponseObject<List<UserInfo>>> getLikeUserList(@Body Map<String, Object> map);

    @POST("getLoginInfo")
    Call<ResponseObject<UserInfo>> getLoginInfo(@Body Map<String, Object> map);

    @POST("getNoticeList")
    Call<ResponseObject<List<Notice>>> getNoticeList(@Body Map<String, Object> map);

    @POST("getNoticeUnRead")
    Call<ResponseObject<NoticeUnRead>> getNoticeUnRead(@Body Map<String, Object> map);

    /**
     * Each VipPackage starts with selected false unless the reply sets it.
     */
    @POST("getPackageList")
    Call<ResponseObject<List<VipPackage>>> getPackageList(@Body Map<String, Object> map);

    @POST("getPortraitDetail")
    Call<ResponseObject<DataInfo>> getPortraitDetail(@Body Map<String, Object> map);

    @POST("getPraiseList")
    Call<ResponseObject<List<UserInfo>>> getPraiseList(@Body Map<String, Object> map);

    @POST("getRaiseDetail")
    Call<ResponseObject<DataInfo>> getRaiseDetail(@Body Map<String, Object> map);

    @POST("getRankingList")
    Call<ResponseObject<List<Ranking>>> getRankingList(@Body Map<String, Object> map);

    /**
     * getRecommendList returns one HomeRecommendDataInfo object, unlike the other DataInfo list
     * calls.
     */
    @POST("getRecommendList")
    Call<ResponseObject<HomeRecommendDataInfo>> getRecommendList(@Body Map<String, Object> map);

    @POST("getRelatedRecommend")
    Call<ResponseObject<List<DataInfo>>> getRelatedRecommend(@Body Map<String, Object> map);

    @POST("getReplyList")
    Call<ResponseObject<List<CommentReply>>> getReplyList(@Body Map<String, Object> map);

    @POST("getSaveRecordList")
    Call<ResponseObject<List<DataInfo>>> getSaveRecordList(@Body Map<String, Object> map);

    @POST("getUserIndex")
    Call<ResponseObject<List<DataInfo>>> getUserIndex(@Body Map<String, Object> map);

    @POST("getUserInfo")
    Call<ResponseObject<UserInfo>> getUserInfo(@Body Map<String, Object> map);

    @POST("loadFindTimes")
    Call<ResponseObject<TimesInfo>> loadFindTimes(@Body Map<String, Object> map);

    /**
     * loadImgList returns both match lists and a searchNum, so a separate loadFindTimes call is
     * not needed to read the count after a match.
     */
    @POST("loadImgList")
    Call<ResponseObject<PortraitMeetInfo>> loadImgList(@Body Map<String, Object> map);

    /**
     * The request starts on each subscribe and repeats for every new subscriber. No scheduler is
     * set on the adapter, so it runs on the subscribing thread unless the caller adds subscribeOn,
     * and failures reach onError.
     */
    @POST("login")
    Observable<ResponseObject<UserInfo>> login(@Body Map<String, Object> map);

    @POST("logOff")
    Call<ResponseObject<Object>> logOff(@Body Map<String, Object> map);

    @POST("newModifyPassword")
    Call<ResponseObject<Object>> newModifyPassword(@Body Map<String, Object> map);

    /**
     * placeTheOrder answers with an OrderInfo, while queryOrder answers with only the orderStatus
     * string.
     */
    @POST("placeTheOrder")
    Call<ResponseObject<OrderInfo>> placeTheOrder(@Body Map<String, Object> map);

    @POST("queryOrder")
    Call<ResponseObject<QueryOrder>> queryOrder(@Body Map<String, Object> map);

    @POST("regDevice")
    Call<ResponseObject<Object>> regDevice(@Body Map<String, Object> map);

    @POST("register")
    Call<ResponseObject<UserInfo>> register(@Body Map<String, Object> map);

    @POST("release")
    Call<ResponseObject<Object>> release(@Body Map<String, Object> map);

    /**
     * releaseComment and releaseComments are separate paths with the same Comment reply; the path
     * is the exact name, so they must not be swapped.
     */
    @POST("releaseComment")
    Call<ResponseObject<Comment>> releaseComment(@Body Map<String, Object> map);

    @POST("releaseComments")
    Call<ResponseObject<Comment>> releaseComments(@Body Map<String, Object> map);

    @POST("report")
    Call<ResponseObject<Object>> report(@Body Map<String, Object> map);

    /**
     * reportBrowsing, saveImageReport and shareReport send data and expect no modelled payload
     * back.
     */
    @POST("reportBrowsing")
    Call<ResponseObject<Object>> reportBrowsing(@Body Map<String, Object> map);

    @POST("resetPassword")
    Call<ResponseObject<Object>> resetPassword(@Body Map<String, Object> map);

    @POST("saveImageReport")
    Call<ResponseObject<Object>> saveImageReport(@Body Map<String, Object> map);

    /**
     * search shares the List<DataInfo> reply shape with the classify, label and collect lists, so
     * the same parsing code can handle all of them.
     */
    @POST("search")
    Call<ResponseObject<List<DataInfo>>> search(@Body Map<String, Object> map);

    @POST("searchHotList")
    Call<ResponseObject<List<SearchHot>>> searchHotList(@Body Map<String, Object> map);

    /**
     * sendVerifyCode and takeCode both answer with no modelled payload; only code and message tell
     * the outcome.
     */
    @POST("sendVerifyCode")
    Call<ResponseObject<Object>> sendVerifyCode(@Body Map<String, Object> map);

    @POST("share")
    Call<ResponseObject<ShareInfo>> share(@Body Map<String, Object> map);

    @POST("shareReport")
    Call<ResponseObject<Object>> shareReport(@Body Map<String, Object> map);

    @POST("takeCode")
    Call<ResponseObject<Object>> takeCode(@Body Map<String, Object> map);

    /**
     * thirdAccountBind and thirdAccountCancelBind return Object, so the new bind state must be set
     * locally through the UserInfo setters.
     */
    @POST("thirdAccountBind")
    Call<ResponseObject<Object>> thirdAccountBind(@Body Map<String, Object> map);

    @POST("thirdAccountCancelBind")
    Call<ResponseObject<Object>> thirdAccountCancelBind(@Body Map<String, Object> map);

    @POST("thirdLogin")
    Call<ResponseObject<UserInfo>> thirdLogin(@Body Map<String, Object> map);

    @POST("unBindPhone")
    Call<ResponseObject<Object>> unBindPhone(@Body Map<String, Object> map);

    /**
     * A RequestBody argument skips the Gson converter. The caller builds the whole body, such as a
     * multipart form with any parameters the map calls would carry, and its media type becomes the
     * request's Content-Type.
     */
    @POST("updateBackground")
    Call<ResponseObject<UserInfo>> updateBackground(@Body RequestBody body);

    @POST("updatePhoneBind")
    Call<ResponseObject<Object>> updatePhoneBind(@Body Map<String, Object> map);

    /**
     * Same body rule as updateBackground; the reply carries the updated UserInfo.
     */
    @POST("updatePortrait")
    Call<ResponseObject<UserInfo>> updatePortrait(@Body RequestBody body);

    @POST("updateUserInfo")
    Call<ResponseObject<Object>> updateUserInfo(@Body Map<String, Object> map);

    /**
     * Same body rule. The UploadImg reply separates stored and repeated images and counts
     * failures.
     */
    @POST("uploadImg")
    Call<ResponseObject<UploadImg>> uploadImg(@Body RequestBody body);

    /**
     * wallPaperList is the last list call and follows the same List<DataInfo> reply rule as the
     * others.
     */
    @POST("wallPaperList")
    Call<ResponseObject<List<DataInfo>>> wallPaperList(@Body Map<String, Object> map);
}
