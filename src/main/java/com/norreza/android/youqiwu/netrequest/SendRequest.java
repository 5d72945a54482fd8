/*
 * Wraps backend calls in static methods that each build one HTTP POST to a route appended to
 * SplashManager.loadRootUrl(), fill an HttpParams form from the arguments, and hand the caller's
 * callback to execute, which is the only way results come back. Methods that take an Activity
 * resolve SplashManager through that Activity and merge tag and requestId into one request id. The
 * methods after the company divider use the application context from YqwApplication and take tag
 * as is. Some requests add a time-based auth value, pass a password through MD5Utils.encode, or
 * copy stored guide values from SplashManager.
 */
package com.norreza.android.youqiwu.netrequest;

import android.app.Activity;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.okhttp.MD5Utils;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.util.WKStringUtil;

/**
 * The class holds no fields and only static methods, so calls share no state here; each method
 * returns nothing and its outcome reaches only the JsonCallback or DialogCallback passed in.
 */
public class SendRequest {


    /**
     * 发送验证码
     *
     * @param tag       请求标识
     * @param action    验证码类型
     * @param mobile    手机号
     * @param requestId 请求标识
     */
    public static void getCode(Activity mActivity, int tag, int action, String mobile, int requestId, JsonCallback j) {
        // The request id is the plain sum of tag and requestId, so tag 100 and requestId 3 give
        // 103. Different pairs with the same sum, such as 101 and 2, give the same id, and very
        // large values wrap around under int overflow. The same number goes to both post and tag,
        // and every Activity-based method below repeats this pattern.
        int hashid = tag + requestId;
        String key = "YOUR_AUTH_KEY";
        // Integer division truncates to whole seconds, so 5,999 ms becomes 5; the auth value below
        // therefore stays the same for every call made within one second.
        long time = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        // auth is MD5Utils.encode applied to the key text followed directly by the decimal
        // seconds. time carries that same seconds value, and because both are read from one local
        // variable they always describe the same instant.
        params.put("auth", MD5Utils.encode(key + time));
        params.put("time", "" + time);
        params.put("mobile", mobile);
        // action is sent as its decimal text under the key type, so 2 becomes "2".
        params.put("type", "" + action);
        // The route is appended straight to the root URL with no separator added here, so
        // loadRootUrl() must return a base that index.php can follow directly.
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/getCode", hashid).tag(hashid).params(params).execute(j);
    }

    /**
     * 退出登录
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void loginout(Activity activity, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        // No form fields are sent; only the URL and the request id identify this call.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/user/logout", hashid).tag(hashid).execute(b);

    }

    /**
     * 物流列表
     */
    public static void getTendersList(Activity activity, int page, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        // The page number is concatenated into the URL text instead of the form, so page 2 yields
        // index/tenders/index?page=2 after the route prefix.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/tenders/index?page=" + page, hashid).tag(hashid).execute(b);
    }

    /**
     * 物流详情
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getTenderDetail(Activity activity, String tenders_id, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        // tenders_id is the only form field and is passed as given, with no check for null or
        // empty values.
        httpParams.put("tenders_id", tenders_id);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/tenders/detail", hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     *
     * 添加评论
     */
    public static void addComment(Activity activity, String company_id,String tenders_id, String content,String score1,
                                  String score2,String score3, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("company_id", company_id);
        httpParams.put("tenders_id", tenders_id);
        httpParams.put("content", content);
        httpParams.put("score1", score1);
        httpParams.put("score2", score2);
        httpParams.put("score3", score3);
        // The three scores are sent as the strings the caller supplies, so any formatting or range
        // checking has to happen before this call.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/comment/add", hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 评论详情
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getComment(Activity activity, String comment_id, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("comment_id", comment_id);
        // comment_id alone selects the comment to view.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/comment/view", hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    public static void getConditionList(Activity mActivity, int tag, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        // Posts to cases/conditionList with no form fields.
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/cases/conditionList", hashid).tag(hashid).execute(j);
    }
    public static void getLocation(Activity mActivity, int tag,String city, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // city is the sole field and is sent as given.
        params.put("city",city);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/index/city_location", hashid)
                .tag(hashid).params(params).execute(b);
    }

    public static void getAd(Activity mActivity, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        // The advertisement and broadcast requests take no parameters and differ only in the route
        // they post to.
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/index/advertisement", hashid).tag(hashid).execute(b);
    }

    public static void getBroad(Activity mActivity, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/index/broadcast", hashid).tag(hashid).execute(b);
    }

    public static void getReadData(Activity mActivity, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        // Like getAd, this posts with no body fields; the route is index/date_read.
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/index/date_read", hashid)
                .tag(hashid).execute(b);
    }

    public static void getLikelist(Activity mActivity, int tag, int requestId, int page, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // style is read from SplashManager.getGuideThree() when the request is built, so it
        // reflects whatever value is stored at that moment.
        params.put("style", SplashManager.getInstance(mActivity).getGuideThree());
        // page becomes text by concatenation with an empty string, which gives the same decimal
        // text as String.valueOf, so 3 becomes "3".
        params.put("page", "" + page);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/index/likelist", hashid)
                .tag(hashid).params(params).execute(b);
    }
    public static void getCaseList(Activity mActivity, int tag, int page, int type, String house_type, String style,
                                   String space, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // The numeric page and type are turned into text, while house_type, style and space are
        // forwarded unchanged as filter values.
        params.put("page", "" + page);
        params.put("type", "" + type);
        params.put("house_type", house_type);
        params.put("style",style);
        params.put("space", space);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/cases/index", hashid).tag(hashid).params(params).execute(b);
    }
    public static void getCaseDatail(Activity mActivity, int tag,String type,String case_id,String object,int requestId, JsonCallback j) {
        int hashid = tag+requestId;
        HttpParams params = new HttpParams();
        // type, case_id and object all arrive as strings, so the caller decides their textual
        // form.
        params.put("type", type);
        params.put("case_id", case_id);
        params.put("object", object);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl()+"index.php?s=index/cases/detail",hashid).tag(hashid).params(params).execute(j);
    }
    public static void toFocusOrNot(Activity mActivity, int tag, String type, String itemId, int requestId, JsonCallback j) {
        int hashid = tag+requestId;
        HttpParams params = new HttpParams();
        // This posts to favorite/addordel with the same type and itemId keys as addDelInterest;
        // the two differ only in taking a JsonCallback rather than a DialogCallback.
        params.put("type", type);
        params.put("itemId", itemId);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl()+"index.php?s=index/favorite/addordel",hashid).tag(hashid).params(params).execute(j);
    }
    public static void orderFree(Activity mActivity, int tag, String uid,String type, String contact,String mobile,String code,int requestId, JsonCallback j) {
        int hashid = tag+requestId;
        HttpParams params = new HttpParams();
        // Five string fields are forwarded unchanged, and the code is sent as given, not passed
        // through MD5Utils.
        params.put("uid", uid);
        params.put("type", type);
        params.put("contact", contact);
        params.put("mobile", mobile);
        params.put("code", code);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl()+"index.php?s=index/decorate/apply",hashid).tag(hashid).params(params).execute(j);
    }
    public static void applyFreeService(Activity mActivity, int tag, String from,String contact,String mobile,String code,String province_id,String city_id,String type_id,int requestId, JsonCallback j) {
        int hashid = tag+requestId;
        HttpParams params = new HttpParams();
        // Seven string fields are forwarded unchanged; province_id, city_id and type_id are
        // strings here, although other methods build ids from ints.
        params.put("from",from);
        params.put("contact",contact );
        params.put("mobile", mobile);
        params.put("code",code );
        params.put("province_id",province_id );
        params.put("city_id",city_id );
        params.put("type_id",type_id );
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl()+"index.php?s=index/tenders/apply",hashid).tag(hashid).params(params).execute(j);
    }
    /**
     * 收藏列表
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getFavoriteList(Activity activity,int page,String type,int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        // String.valueOf(page) gives the decimal text of the page, so 1 becomes "1".
        httpParams.put("page",String.valueOf(page));
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite/indexfavorite",hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    public static void addFavorite(Activity activity,String type,String object,String itemId,String itemName,int tag, int requestId, DialogCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        // object is added only when type is exactly the string "1"; for any other value the key is
        // absent. type must not be null, because equals is called on it and would throw a
        // NullPointerException before any request is built.
        if (type.equals("1")){
            httpParams.put("object",object);
        }
        httpParams.put("itemId",itemId);
        httpParams.put("itemName",itemName);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite/addfavorite",hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    public static void delFavorite(Activity activity,String fav_id,String fav_type,int tag, int requestId, DialogCallback b) {
        int hashid = tag+requestId;
        // This uses the same delfavorite route as delCaseFavorite, but this variant sends only
        // fav_id and type.
        HttpParams httpParams = new HttpParams();
        httpParams.put("fav_id",fav_id);
        httpParams.put("type",fav_type);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite/delfavorite",hashid).tag(hashid).params(httpParams).execute(b);
    }
    public static void delCaseFavorite(Activity activity,String fav_id,String fav_type,String object,int tag, int requestId, DialogCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("fav_id",fav_id);
        httpParams.put("type",fav_type);
        // object is the one field that sets this request apart from delFavorite on the same route.
        httpParams.put("object",object);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite/delfavorite",hashid).tag(hashid).params(httpParams).execute(b);
    }
    public static void studyCollection(Activity activity,String object,String itemId,int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        // object and itemId are posted to study/collection without a type field.
        httpParams.put("object",object);
        httpParams.put("itemId",itemId);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/study/collection",hashid).tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 家居好物列表
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getInterestList(Activity activity,int page,int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        // page is the only field, and the route is favorite with no action segment, unlike the
        // other favorite calls.
        httpParams.put("page",String.valueOf(page));
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite",hashid).tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 添加或取消收藏
     * @param activity
     * @param type
     * @param itemId
     * @param tag
     * @param requestId
     * @param b
     */
    public static void addDelInterest(Activity activity,String type,String itemId,int tag, int requestId, DialogCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        httpParams.put("itemId",itemId);
        // This shares its route and field names with toFocusOrNot, so both reach favorite/addordel
        // with identical form layouts.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/favorite/addordel",hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 装修服务列表
     */
    public static void getDecorateList(Activity activity,int page,String city_id,
                                       String area_id,String attr_value_id,String order_id,int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        // The filters are forwarded as given; no filter is dropped or defaulted here.
        httpParams.put("page",String.valueOf(page));
        httpParams.put("city_id",city_id);
        httpParams.put("area_id",area_id);
        httpParams.put("attr_value_id",attr_value_id);
        httpParams.put("order_id",order_id);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/decorate/caselist", hashid).tag(hashid).params(httpParams).execute(b);
    }

    /**
     * 装修星名片详情
     *
     * @param activity
     * @param type
     * @param itemId
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getCardDetail(Activity activity, String type, String itemId, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        // The method's type argument is sent under the key type_id, not type; getMyCard,
        // getCompanyEvaluateList and getMyCardCaseList use the same mapping.
        httpParams.put("type_id", type);
        httpParams.put("itemId", itemId);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/card/index", hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 我的名片详情
     * @param activity
     * @param type
     * @param itemId
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getMyCard(Activity activity, String type,String itemId, int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id",type);
        // These are the same two fields as getCardDetail, but they are posted to card/mycard.
        httpParams.put("itemId", itemId);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/card/mycard",hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 公司评价列表
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getCompanyEvaluateList(Activity activity,String type,String itemId,int page, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id", type);
        httpParams.put("itemId", itemId);
        // This adds the page number to the type_id and itemId pair used by the card requests.
        httpParams.put("page",String.valueOf(page));
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/comment/index", hashid).tag(hashid).params(httpParams).execute(b);
    }

    /**
     * 我的名片-案例
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getMyCardCaseList(Activity activity,String type,String itemId,int page, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id", type);
        httpParams.put("itemId", itemId);
        httpParams.put("page", String.valueOf(page));
        // This is the same form as getCompanyEvaluateList, posted to card/caselist instead.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/card/caselist", hashid).tag(hashid).params(httpParams).execute(b);
    }

    public static void toLogin(Activity mActivity, int tag, String mobile, String passwd, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        // Only the value returned by MD5Utils.encode goes in the form, not the password as typed;
        // register and reset do the same.
        params.put("passwd", MD5Utils.encode(passwd));
        // huxing and style are copied from the values returned by SplashManager's getGuideSecond
        // and getGuideThree, so whatever is stored there at login time goes along with the
        // credentials. toThirdLogin and toRegister attach the same two fields.
        params.put("huxing", SplashManager.getInstance(mActivity).getGuideSecond());
        params.put("style", SplashManager.getInstance(mActivity).getGuideThree());
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/login", hashid).tag(hashid).params(params).execute(j);
    }

    public static void toThirdLogin(Activity mActivity, int tag, String type, String jsonInfo, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        // auth and time are built exactly as in getCode, from the key text and the current whole
        // seconds.
        String key = "YOUR_AUTH_KEY";
        long time = System.currentTimeMillis() / 1000;
        HttpParams params = new HttpParams();
        params.put("auth", MD5Utils.encode(key + time));
        params.put("time", "" + time);
        // jsonInfo is sent as one opaque string under json_info; this method neither parses nor
        // validates it.
        params.put("json_info", jsonInfo);
        params.put("type", type);
        params.put("huxing", SplashManager.getInstance(mActivity).getGuideSecond());
        params.put("style", SplashManager.getInstance(mActivity).getGuideThree());
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/thirdLogin", hashid).tag(hashid).params(params).execute(j);
    }

    public static void toRegister(Activity mActivity, int tag, String mobile, String passwd, String code, String city_id, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        // As in toLogin, the password is encoded before sending, while code and city_id are
        // forwarded unchanged.
        params.put("passwd", MD5Utils.encode(passwd));
        params.put("code", code);
        params.put("city_id", city_id);
        params.put("huxing", SplashManager.getInstance(mActivity).getGuideSecond());
        params.put("style", SplashManager.getInstance(mActivity).getGuideThree());
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/register", hashid).tag(hashid).params(params).execute(j);
    }

    public static void toReset(Activity mActivity, int tag, int step, String userName, String uid, String passwd, String code, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // step is always sent, and its value decides which other fields join it.
        params.put("step", String.valueOf(step));
        // Step 1 sends only the user name, under val. Every other step value, including 0 or 3,
        // takes the else branch and sends mobile, the encoded password, code and uid.
        if (step == 1) {
            params.put("val", userName);
        } else {
            // In this branch the same userName argument is sent under mobile instead of val.
            params.put("mobile", userName);
            params.put("passwd", MD5Utils.encode(passwd));
            params.put("code", code);
            params.put("uid", uid);
        }
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/resetpwd", hashid).tag(hashid).params(params).execute(j);
    }

    /**
     * 物流条件
     * @param activity
     * @param ids 选择的ids
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getTenderSettings(Activity activity, String ids,int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams httpParams = new HttpParams();
        // ids is one string holding the chosen ids and is forwarded without splitting.
        httpParams.put("ids",ids);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/tenders/tenderSetting",hashid)
                .tag(hashid).params(httpParams).execute(b);
    }
    /**
     * 学堂列表
     * @param activity
     * @param type
     * @param cat_id 分类
     * @param page
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getStudyList(Activity activity, String type, int cat_id,
                                    int page, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        params.put("type", type);
        // cat_id is an int converted to its decimal text, while type is already a string; the
        // route posted to is study/detail.
        params.put("cat_id", String.valueOf(cat_id));
        params.put("page", String.valueOf(page));
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/study/detail", hashid).tag(hashid).params(params).execute(b);
    }
    /**
     * 获取可选城市列表
     *
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void getCity(Activity activity, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        // This posts to setting/locate with no body fields.
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/setting/locate", hashid).tag(hashid).execute(b);
    }
    public static void suggest(Activity activity,String content,String mobile, int tag, int requestId, JsonCallback b) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // content and mobile are forwarded unchanged to user/setup.
        params.put("content", content);
        params.put("mobile", mobile);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl() + "index.php?s=index/user/setup", hashid).tag(hashid).params(params).execute(b);
    }
    /**
     * 获取用户信息
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void getUserInfo(Activity mActivity, int tag, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        // No parameters are sent; none of the fields built here identify the user.
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/user/info", hashid).tag(hashid).execute(j);
    }
    /**
     * 获取消息
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void getMessages(Activity mActivity, int tag, int page, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // page is sent as decimal text, so 4 becomes "4".
        params.put("page", "" + page);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/msg/index", hashid).params(params).tag(hashid).execute(j);
    }
    /**
     * 获取消息详情
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void getMsgDetails(Activity mActivity, int tag, int log_id, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // log_id is an int here and becomes decimal text; deleteMsg sends the same field to
        // msg/del.
        params.put("log_id", "" + log_id);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/msg/detail", hashid).tag(hashid).params(params).execute(j);
    }
    /**
     * 删除消息
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void deleteMsg(Activity mActivity, int tag, int log_id, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        params.put("log_id", "" + log_id);
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/msg/del", hashid).tag(hashid).params(params).execute(j);
    }
    /**
     * 检测更新
     *
     * @param tag
     * @param requestId 请求标识
     */
    public static void checkUpdate(Activity mActivity, int tag, int requestId, JsonCallback j) {
        int hashid = tag + requestId;
        HttpParams params = new HttpParams();
        // type is fixed to android for every update check, so callers cannot choose another value.
        params.put("type", "android");
        OkHttpUtils.post(SplashManager.getInstance(mActivity).loadRootUrl() + "index.php?s=index/setting/check", hashid).tag(hashid).params(params).execute(j);
    }
    /**
     * 学堂锁定案例
     * @param type
     * @param val
     * @param activity
     * @param tag
     * @param requestId
     * @param b
     */
    public static void setLockCard(String type, String val, Activity activity, int tag, int requestId, JsonCallback b) {
        int hashid = tag+requestId;
        HttpParams params = new HttpParams();
        // type and val are forwarded unchanged to study/setlockcard.
        params.put("type", type);
        params.put("val", val);
        OkHttpUtils.post(SplashManager.getInstance(activity).loadRootUrl()+"index.php?s=index/study/setlockcard",hashid).tag(hashid).params(params).execute(b);
    }

    /*--------------我的公司-----------------------------*/

    /**
     * 获取个人公司列表
     *
     * @param tag
     * @param callback
     */
    public static void getMyCompany(int tag, JsonCallback callback) {
        // No Activity is needed: SplashManager is resolved with the application context, and tag
        // serves directly as the request id, with no requestId added. Every method from here to
        // the end of the class follows this form.
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/company/index", tag).tag(tag).execute(callback);
    }

    /*--------------我的案例-----------------------------*/

    /**
     * 删除我的案例、分享案例
     *
     * @param type     案例类型
     * @param caseId   案例id
     * @param tag
     * @param callback
     */
    public static void deleteMyCase(String type, String caseId, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        // caseId is sent under case_id next to type, to cases/del_case.
        params.put("case_id", caseId);
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/cases/del_case", tag).tag(tag).params(params).execute(callback);
    }



    /*--------------评论-----------------------------*/

    /**
     * 回复评价
     *
     * @param commentId
     * @param commentContent
     * @param tag
     * @param callback
     */
    public static void replyEva(String commentId, String commentContent, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        params.put("comment_id", commentId);
        // The reply text is sent under reply_content next to the comment id.
        params.put("reply_content", commentContent);
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/comment/reply", tag).tag(tag).params(params).execute(callback);
    }

    /**
     * 删除回复
     */
    public static void delReply(String commentId, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        // Only comment_id is sent, with the same application-context setup as replyEva.
        params.put("comment_id", commentId);
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/comment/del_reply", tag).tag(tag).params(params).execute(callback);
    }

    /***********************我的物流****************************************/
    /**
     * 获取我的订单
     */
    public static void orderList(int state, String phone, int tag, int page, JsonCallback callback) {
        HttpParams params = new HttpParams();
        // state is sent under the key status as decimal text.
        params.put("status", String.valueOf(state));
        // mobile is added only when WKStringUtil.isEmpty reports phone as not empty; otherwise the
        // form carries just status and page.
        if (!WKStringUtil.isEmpty(phone)) {
            params.put("mobile", String.valueOf(phone));
        }
        params.put("page", String.valueOf(page));
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/tenders/orderlist", tag).tag(tag).params(params).execute(callback);
    }

    /**
     * 物流详情
     */
    public static void orderDetail(String lookId, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        // The lookId argument is sent under order_id here, while addOrderFeedback and
        // changesOrderStatus send it under look_id.
        params.put("order_id", lookId);
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/tenders/orderdetail", tag).tag(tag).params(params).execute(callback);
    }

    /**
     * 添加物流反馈
     */
    public static void addOrderFeedback(String lookId, String content, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        params.put("look_id", lookId);
        // content is forwarded unchanged with look_id to tenders/feedback.
        params.put("content", content);
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/tenders/feedback", tag).tag(tag).params(params).execute(callback);
    }

    /**
     * 改变物流订单状态
     */
    public static void changesOrderStatus(String lookId, int type, int tag, JsonCallback callback) {
        HttpParams params = new HttpParams();
        params.put("look_id", lookId);
        // type is an int and is sent as its decimal text, so 2 becomes "2".
        params.put("type", String.valueOf(type));
        OkHttpUtils.post(SplashManager.getInstance(YqwApplication.getInstance().getApplicationContext())
                .loadRootUrl() + "index.php?s=index/tenders/changestatus", tag).tag(tag).params(params).execute(callback);
    }

}
