package com.lc.swallowvoice.api;

public interface ApiConn {

    /**
     * Because this is a constant boolean, any check on it is resolved when the reading class is
     * compiled, so editing it here has no effect on classes that are not rebuilt.
     */
    boolean isTest = false;

    /**
     * 公共
     */
    String HTTP = "https://voiceapp.example/";
    /**
     * SERVICE ends with "/". Since relative paths have no leading slash, joining SERVICE with
     * HOME_INDEX ("index") gives ".../api/index" with exactly one separator.
     */
    String SERVICE = "https://voiceapp.example/api/";
    String SERVICE2 = "https://voiceapp.example/common/";
    /**
     * Unlike the other base URLs, IMAGE_URL has no trailing slash, so anything appended to it must
     * supply its own leading "/".
     */
    String IMAGE_URL = "https://bucket.example";
    String SHAREMOBILE = "https://voiceapp.example/";


    String HOME_INDEX = "index";
    String GOOD_NUMBER_LIST = "prop/pretty_list";
    String TASK_CENTER_GET = "user/get_task_data";
    String WITH_GET_PROFIT = "user/get_profit";
    String LIVE_LIVE_DETAILS = "live/live_details";
    String LIVE_LINE_USER = "live/live_line_user";
    String LIVE_END_GAME_RESULT = "live/end_game_result";
    String LIVE_GAME_RESULT = "live/game_result";
    String LIVE_GET_USER_INFO = "live/get_user_info";
    String LIVE_CONTROL_GAME = "live/control_game";//游戏
    String LIVE_LINE_BRIEFLY = "live/live_line_briefly";

    String LIVE_CHOICE_LIKE ="live/choice_like";//开盲盒

    String LIVE_USER_TABOO = "live/user_ban";//禁言

    String LIVE_WEALTH_LIST = "live/wealth_list";//财富榜
    String LIVE_CHARM_LIST = "live/charm_list";//魅力榜
    String LIVE_CARD_LIST = "live/card_list";//使用英雄卡

    String LIVE_GIVE_KNAPSACK_GIFT = "live/give_knapsack_gift";//送背包礼物
    String LIVE_GET_TABOO = "live/get_taboo";//查看禁言
    String LIVE_GET_KICKING = "live/get_kicking";//查看踢人

    String LIVE_FLOWING = "live/flowing";//流水

    String LIVE_NOTICE_EDIT = "live/notice_edit";//修改公告

    String live_exhibition_card = "live/exhibition_card";//展示英雄卡

    String VIDEO_DETAILS = "course/view";//视频详情
    /**
     * This is a query suffix, not a path. It begins with "?", so it forms a valid URL only when
     * appended to an address that has no query part of its own.
     */
    String VIDEO_FIRST_COVER ="?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";//获取视频首帧函数
    String VIDEO_COLLECTED = "course/collect";//收藏视频id
    String VIDEO_CANCLE_COLLECTED = "course/un_collect";//取消收藏视频
    String VIDEO_PRAISE = "course/hits";//点赞视频

    /**
     * VIDEO_CANCLE_PRAISE holds the same path as VIDEO_PRAISE ("course/hits"), so liking and
     * unliking reach one endpoint and must differ in what the request carries.
     */
    String VIDEO_CANCLE_PRAISE = "course/hits";//取消点赞视频

    String ARTICLE = "article/article";

    String LIVE_GET_USER_FIND = "live/get_user_find";//查询房间是否剩余天数

    String LIVE_LIST = "live/list";//直播间列表


    String LIVE_RESET_COUNT = "live/reset_count";//修改直播间管理员可踢天数

    String LIVE_RESTART = "live/restart";//主播重连接口
    String LIVE_RESTART_LIVE = "live/restart_live";//重开接口



    String LIVE_MUSIC = "live/music";//发布音乐

    String LIVE_BACKGROUND = "live/background";//背景列表
    String LIVE_BACKGROUND_UP = "live/background_up";//修改背景

    /**
     * AUDIT is a full URL, not a path for SERVICE, so it must be used as it stands rather than
     * joined to a base.
     */
    String AUDIT= "https://voiceapp.example//mic/audit/text/";//黄反音审核接口

    String ADD_FAN_GROUP = "prop/add_fangroup";
    /**
     * Shield holds exactly the same string as AUDIT.
     */
    String Shield= "https://voiceapp.example//mic/audit/text/";
    /**
     * ADD_SHIELD and DELETE_SHIELD are also absolute and share the "mic/room/sensitive/" prefix,
     * differing only in the final segment.
     */
    String ADD_SHIELD = "https://voiceapp.example/mic/room/sensitive/add";
    String DELETE_SHIELD = "https://voiceapp.example/mic/room/sensitive/delete";

    String TEENAGERS_START ="teenagers/start";
    String TEENAGERS_PASS ="teenagers/pass";
    String TEENAGERS_END ="teenagers/end";
    String TEENAGERS_DURATION ="teenagers/duration";

    String LIVE_EDIT = "live/edit";

    String COMMON_MESSAGE_USER_NUM = "common/message_user_num";

    String LIVE_DEL_LIVE_MANAGE = "live/del_live_manage";

    String PARTY_ROOM_INFO = "live/get_detailed";


    /**
     * 用户
     */
    //登录
    String LOGIN_POST = "sign/mobile_sign";
    String BINDING_PHONE_POST = "user/binding_mobile";
    String UPDATE_BINDING_PHONE_POST = "user/replace_mobile";
    /**
     * These two payment notify addresses are complete URLs under the "api/" prefix that SERVICE
     * also uses.
     */
    String ALIPAY_NOTIFYURL = "https://voiceapp.example/api/ali/notifyurl";
    String WECHAT_PAY_NOTIFYURL = "https://voiceapp.example/api/wx/paidNotify";
    //常用接口
    //查询service信息是否改变
    String CHECK_VERSION = "Common/version";
    String UPLOAD_PIC = "common/upload";
    //微信登录
    String WECHAT_LOGIN_POST = "sign/third_party";

    String RANKING_LIST_POST = "";

    //个人中心
    //实名认证
    String AUTHENTICATION_REALNAME_POST = "Authentication/submit_real";
    //实名认证
    String AUTHENTICATION_NEW_SUBMIT_REAL = "Authentication/new_submit_real";
    //个人信息
    String PERSONAL_INFO_POST = "user/basics";
    //提交反馈
    String FEEDBACK_POST = "user/feedback";
    //我的礼金
    String MASONRY_DETAILS_POST = "user/jewel_log";
    String GIFT_DETAILS_POST = "user/gifts_log";
    /**
     * WITHDRAWAL_DETAILS_POST has the same value as MASONRY_DETAILS_POST ("user/jewel_log"), so
     * both name one endpoint.
     */
    String WITHDRAWAL_DETAILS_POST = "user/jewel_log";
    String LIVE_DETAILS_POST = "user/live_log_detailed";
    String INVITATION_REWARD_POST = "user/my_invitation_code";
    String WITH_DUIHUAN_POST = "user/exchange";

    String WITHDARWAL_NOW_POST = "user/withdrawal";
    String USER_WITHDRAWAL_DATA = "user/withdrawal_data";

    String MY_GRADE_POST = "user/grade";
    String LOGOUT_POST = "user/cancellation";

    String CHANGE_PHONE = "change/phone";
    String CHANGE_PASSWORD = "my/password";
    String CHANGE_USERINFO = "user/personal_edit";

    /**
     * MY_INFOMATION_POS repeats CHANGE_USERINFO ("user/personal_edit"), so changing one without
     * the other splits callers across two paths.
     */
    String MY_INFOMATION_POS = "user/personal_edit";

    String COMMENT_INTERFACE_POST = "wechatmoments/comment";
    String COMMENTS_CHILD_DETAIL_GET = "wechatmoments/lower_comment";

    String DELETE_COMMENTS = "wechatmoments/del_comment";

    String MY_INFO = "user/index";
    String ANCHOR_EFFECT_LIST = "anchor/medal_list";
    String ANCHOR_GIFT_LIST = "anchor/gift_list";
    /**
     * RONG_TOKEN sits under "sign/" with the login paths, not under "user/" with the other account
     * entries.
     */
    String RONG_TOKEN = "sign/rongcode_token";
    String ANCHOR_PRIVILEAGE_CARD = "anchor/privilege_card";


    //直播记录
    String MY_LIVE_LIST_POST = "live/my_live";
    //我的直播创建
    String CREATE_LIVE_POST = "live/create";
    //直播分析
    String PART_RANKING_POST = "list_se/party";
    String ANCHOR_SELIST_POST = "list_se/anchor";
    String CONTRIBUTION_RANKING_POST = "list_se/contribution";
    String GIVE_GIFT_POST = "live/give_gift";


    //收益
    String WITHDRAWAL_RECORD_LIST = "user/get_withdrawal";


    //开通守护
    String OPEN_GUARD_LIST_POST = "prop/my_guard";
    String PROP_FANGROUP = "prop/fangroup";

    //守护部分
    String OPEN_GUARD_PAY_POST = "prop/guard_list";
    String PROP_GUARD_PAY = "prop/guard_pay";

    //设置
    String NICKNAME_UPDATE = "my/nickname";

    //支付
    String RECHARGE_INDEX_POST = "Recharge/index";
    String PAY_PAYMENT_POST = "pay/payment";
    String RECHARGE_SUBMIT = "order/recharge";


    //直播
    String ADMINISTRATORS_MANAGEMENT_LIST = "live/live_manage";
    String KICK_MANAGEMENT_LIST_POST = "live/live_ban_list";
    String LIVE_RELIEVE_BAN = "live/relieve_ban";

    String LIVE_ADD_MIKE_LOG = "live/add_mike_log";

    String LIVE_ADD_LIVE_MANAGE = "live/add_live_manage";



    String LIVE_COLLECTION_POST = "live/collection";
    //直播分类列表
    String CATEGORY_LIST_POST = "live/category";
    /**
     * LIVE_GAME_PACE belongs with the other "live/game" and "live/control_game" entries defined
     * near the top.
     */
    String LIVE_GAME_PACE = "live/game_pace";

    String LIVE_GUARD_LIST = "live/guard_list";


    //广场
    String ARTICLE_LIST = "article/lists";
    String ARTICLE_DETAILS = "article/view";
    String NEARBY_LIST_GET ="live/nearby_list";
    String HOME_ATTENTION_LIST_GET = "user/collection_list";

    /**
     * MY_COLLECT_LIST, HOME_ATTENTION_LIST_GET and ACTIVITY_CENTER_LIST_POST all hold
     * "user/collection_list".
     */
    String MY_COLLECT_LIST = "user/collection_list";

    String ARTICLE_COLLECTED = "article/collect";

    String ARTICLE_CANCLE_COLLECTED = "article/un_collect";

    String CANCLE_COLLECTED = "my/un_collect";

    String RECOMMEMD_ANCHOR_LIST = "anchor/recommend";



    //搜索
    String SEARCH_POST = "search/user_search";
    //删除搜索列表历史记录
    String SEARCH_DELETE_POST = "search/empty_search";

    //最近访客
    String RECENT_VISITORS_LIST_POST = "user/visitor_list";
    //用户的我的作品页面（接口）user/personal
    String USER_HOME_INFO = "user/personal";

    //用户关注
    String USER_FOLLOW_POST = "user/follow";

    String MY_MOUNT_LIST = "prop/my_mount_list";

    String MY_MOUNT_SAVE = "prop/mount_is_use";

    String MOUNT_LIST = "prop/mount_list";

    String USER_COLLECT_GIFTS_LOG = "user/collect_gifts_log";
    /**
     * TIPS_LIST uses the "index/" prefix, while HOME_INDEX is the bare path "index".
     */
    String TIPS_LIST = "index/tips";
    //关于
    String USER_WEBURL = "https://voiceapp.example/index/index/page?id=32";
    //隐私政策
    String USER_PRIVACY_WEBURL = "https://voiceapp.example/index/index/page?id=30";
    //帮助中心详情
    String HELP_CENTER_DETAILS = "https://voiceapp.example/index/index/page?id=";
    //商品详情
    String GOODS_DETAILS_WEBURL = "https://voiceapp.example/api/html/goods_view?goods_id=";
    String GIFT_KNAPSACK_LIST = "prop/my_knapsack";
    /**
     * 动态模块
     */
    //动态列表
    String DYNAMIC_LIST_GET = "wechatmoments/index";
    //动态详情
    String DYNAMIC_POST_DETAIL = "wechatmoments/details";
    //动态点赞
    String DYNAMIC_POST_LIKE = "wechatmoments/fabulous";
    //点赞评论
    String DYNAMIC_POST_LIKE_COMMENT = "wechatmoments/fabulous_comment";
    //删除动态
    String MY_DYNAMIC_DELETE_POST = "wechatmoments/del";
    //发布动态
    String RELEASE_DYNAMICS_POST = "wechatmoments/add";


    String BUY_MOUNT = "prop/mount_pay";

    String PROP_BROADCASTING = "prop/broadcasting";

    String PROP_LUCKDRAW = "prop/luckdraw";
    String PROP_LUCKDRAW_DATA = "prop/luckdraw_data";

    String PROP_LUCKDRAW_PAY = "prop/luckdraw_pay";

    /**
     * LIVE_CVATEGORY_INDEX repeats CATEGORY_LIST_POST ("live/category").
     */
    String LIVE_CVATEGORY_INDEX = "live/category";

    String PROP_MY_LUCKDRAW = "prop/my_luckdraw";



    String PROP_EXPRESSION = "prop/expression";


    /**
     * The "sign_in/" paths here differ from the "sign/" login paths below only by "_in", so
     * dropping that suffix sends a request to a different group.
     */
    String SIGN_IN_INDEX = "sign_in/index";
    String SIGN_IN_SUBMIT_POST = "sign_in/submit_signin";
    String SIGN_ACCOUNT_SIGN = "sign/account_sign";
    String SIGN_CHOICE_USER = "sign/choice_user";
    String SIGN_FORGET_PASS = "sign/forget_pass";

    String PROP_GIFT_LIST = "prop/gift_list";

    String EFFECT_SAVE = "anchor/effect_save";
    String LABEL_LIST = "anchor/effect_list";
    String ANCHOR_LABEL_LIST = "anchor/anchor_effect_list";
    String EFFECT_DELETE = "anchor/effect_del";
    String SIGN_ONE_LOGIN = "sign/one_login";

    String ARTICLE_DETAILSS = "article/article_details";
    /**
     * ARISTOCRATIC_PRIVILEGE_LIST has the same value as ARTICLE_LIST ("article/lists").
     */
    String ARISTOCRATIC_PRIVILEGE_LIST = "article/lists";

    String NEWS_INDEX = "news/index";
    String NEWS_MEETING_LIST = "news/meeting_list";
    String NEWS_SYSTEM_LIST = "news/system_list";
    String COURSE_VIDEO_LIST = "course/lists";
    /**
     * RECOMMEND_VIDEO_LIST and COURSE_VIDEO_LIST both hold "course/lists".
     */
    String RECOMMEND_VIDEO_LIST = "course/lists";
    String ACTIVITY_CENTER_LIST_POST = "user/collection_list";
    String TRADE_UNION_CENTER_STATUS = "labourunion/state_get";
    String TRADE_UNION_CENTER_LIST = "labourunion/list";
    String TRADE_UNION_CENTER_JOIN = "labourunion/join";
    String PROP_SPECIAL_EXPRESSION = "prop/special_expression";

    /**
     * DEL_LIVE_MANAGE repeats LIVE_DEL_LIVE_MANAGE ("live/del_live_manage").
     */
    String DEL_LIVE_MANAGE = "live/del_live_manage";

    String USER_RESET_PASS = "user/reset_pass";
    String USER_TEENAGERS_DATA = "user/teenagers_data";
    String FOLLOW_FANS_LIST = "user/follow_fans_list";

    String FORGET_LOGIN_PSW = "sms/send";

    /**
     * INLET_MEMBER_GET_CODE points at "common/message", while COMMON_MESSAGE_USER_NUM is a
     * separate "common/message_user_num" path.
     */
    String INLET_MEMBER_GET_CODE = "common/message";
    String INLET_MEMBER_REGISTER = "login/register";

    String SEARCH_ANCHOR = "search/anchor";

    String SEARCH_LIVE = "search/live";

    /**
     * VIP listing and payment use separate "prop/" paths, just as mounts use MOUNT_LIST and
     * BUY_MOUNT.
     */
    String VIP_LIST = "prop/vip_list";
    String VIP_PAY = "prop/vip_pay";

    /**
     * PROP_JACKPOT is a separate path from the "prop/luckdraw" group defined earlier.
     */
    String PROP_JACKPOT = "prop/jackpot";

}
