/*
 * Holds relative server paths as string constants. Each one is the shared prefix in page plus a
 * "controller/action" part, and none includes a host. Callers must therefore join these values to
 * a base address before sending a request. The values are fixed when the class loads and never
 * change.
 */
package com.norreza.android.youqiwu.netrequest;

/**
 * web路径
 * */

public class RequestPage {
    /**
     * Prefix for every path below. For example, register becomes
     * "index.php?s=index/user/register".
     */
    private static final String page = "index.php?s=index/";
    //获取省市区信息
    public static final String getprocityarea = page +"setting/getprocityarea";
    //验证是否
    public static final String settingcheck = page + "setting/check";
    //获取地址当前地址
    public static final String city_location = page +"index/city_location";
    //定位
    public static final String settinglocate = page + "setting/locate";
    //注册
    public static final String register = page + "user/register";
    //获取验证码
    public static final String getcode = page + "user/getCode";
    //登录
    public static final String login =  page + "user/login";
    //重置密码
    public static final String resetpwd = page + "user/resetpwd";
    //推送消息列表
    public static final String messages = page + "msg/index";
    // 删除推送消息
    public static final String message_del = page + "msg/del";
    // 获取推送消息详情
    public static final String message_details = page + "msg/detail";
    //第三方登录
    public static final String thirdLogin = page + "user/thirdLogin";
    //日结算
    public static final String date_read = page + "index/date_read";
    //搜索
    public static final String broadcast = page + "index/broadcast";
    //获取广告列表
    public static final String indexadvertisement = page + "index/advertisement";
    //获取动态列表
    public static final String likelist = page + "index/likelist";
    //筛选条件
    public static final String conditionList = page + "cases/conditionList";
    //案例列表
    public static final String cases = page + "cases/index";
    //案例详情
    public static final String cases_detail = page + "cases/detail";
    //临时密码
    public static final String userinfo = page + "user/info";
    //个人资料
    public static final String useredit = page + "user/edit";
    //退出登录
    public static final String userlogout = page +"user/logout";
    //评价列表
    public static final String commentindex = page + "comment/index";
    //获取评论
    public static final String getcomment = page + "comment/view";
    //添加评论
    public static final String addcomment = page + "comment/add";
    //回复评论
    public static final String reply_evalu_comment = page + "comment/reply";
    //删除评论
    public static final String del_evalu_comment = page + "comment/del_reply";
    //装修我的
    //设置屏保卡片
    public static final String setlockcard = page + "study/setlockcard";
    //获取咨询详情
    public static final String studydetail = page + "study/detail";
    //提交收藏
    public static final String studycollection = page + "study/collection";

    //卡片首页
    public static final String cardindex = page + "card/index";
    //案例列表
    public static final String cardcaselist = page + "card/caselist";
    //我的设计列表
    public static final String cardmycard = page + "card/mycard";

    //我关注的
    public static final String favorite = page + "favorite/indexfavorite";
    //添加取消收藏
    public static final String focus_or_not = page + "favorite/addordel";
    /**
     * These three favorite paths have no comment of their own. myfavorite is just
     * "index.php?s=index/favorite", with no action part after the controller.
     */
    public static final String addfavorite = page + "favorite/addfavorite";
    public static final String delfavorite = page + "favorite/delfavorite";
    public static final String myfavorite = page + "favorite";
    //我的公司
    public static final String getcompanydata = page + "company/index";
    //天标
    //个人设置
    public static final String usersetup = page+"user/setup";
    /**
     * Unlike the others, this value ends in "page=", so callers append a page number, for example
     * "index.php?s=index/tenders/index?page=2".
     */
    public static final String tendersindex  = page + "tenders/index?page=";
    //工单列表
    public static final String order_list = page + "tenders/orderlist";
    //工单详情
    public static final String order_detail = page + "tenders/orderdetail";
    //工单状态改变
    public static final String order_changes_state = page + "tenders/changestatus";
    //工单添加跟踪
    public static final String order_add_tracker = page + "tenders/feedback";
    //天标申请列表
    public static final String apply = page + "tenders/apply";
    //发布天标
    public static final String tendersadd = page + "tenders/add";
    //天标标签
    public static final String tenderstenderSetting = page + "tenders/tenderSetting";
    //天标详情
    public static final String tendersdetail = page + "tenders/detail";

    //装修工单
    //提交申请
    public static final String order = page + "decorate/apply";
    //装修案例
    public static final String decoratelist = page + "decorate/caselist";

    //删除案例
    public static final String deletecase = page + "cases/del_case";
}
