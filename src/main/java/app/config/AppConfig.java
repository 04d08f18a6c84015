/*
 * Holds app-wide constants (intent extra keys, server flag values, status and type codes,
 * environment ids) and several mutable static fields that the whole process shares.
 * init(serverType) records the chosen environment in both AppConfig.CURRENT_NETWORK and
 * AdSdk.CURRENT_NETWORK. It then passes the environment name to ConfigProperties.initEnv for the
 * five known ids and sets the image base address. Finally it builds every H5 page URL from the
 * configured domain properties. Those URL fields are null until init runs, so init has to be
 * called before any of them is read. getCurrentNetworkUrl picks between two addresses using the
 * environment that init copied into AdSdk.
 */
package app.config;

import android.app.Application;
import app.core.base.ads.AdSdk;
import app.lib.config.ConfigProperties;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public class AppConfig {
    public static final String BAIDU = "baidu";
    public static final String MOD_NAME = "mod";

    /**
     * 应用主题色
     */
    public static final String main_color = "#FFDB26";

    public interface Colors {
        /**
         * Same value as main_color above, but the two are separate literals, so changing one
         * leaves the other as it was.
         */
        String MAIN_COLOR = "#FFDB26";//主题色
        String COLOR_WHITE = "#ffffff";
        String COLOR_BLACK = "#000000";
        String COLOR_909090 = "#909090";
    }

    /**
     * Non-final and shared by the whole process, with nothing here guarding it, so every reader
     * sees whatever was written last.
     */
    public static String ACCESSTOKEN = "";
    /**
     * Not assigned anywhere in this class, so it stays null until a caller sets it.
     */
    public static Application APPLICATION;


    /**
     * token过期错误码
     */
    public static final int TOKENFAIL = 40100;
    public static final int LOGINED = 20902002;

    /**
     * 后台参数
     */
    public static final int REQUEST_SUCCESS = 1;
    /**
     * The server flags in this block are strings, so a server value matches only if its text is
     * equal, such as "1" and not the int 1.
     */
    public static final String FORCE_UPDATE = "1";//是否强制更新 1 ,否则是0
    public static final String JIASU_SIGN = "1";//是否在转游，游戏加速显示该标识
    public static final String ALL_JIASU_SIGN = "2";//所有游戏显示加速标识
    public static final String IN = "income";
    public static final String OUT = "expenditure";
    public static final String BM_SPLASH = "1";//普通启动
    public static final String MOD_SPLASH = "2";//魔改版启动
    public static final String CSJ_AD_TYPE = "1";
    public static final String GDT_AD_TYPE = "2";
    public static final String FX_AD_TYPE = "3";
    public static final String XZF_INSERT_AD_TYPE = "4";
    /**
     * Shares the value "3" with FX_AD_TYPE, so a value of "3" matches both constants.
     */
    public static final String BM_REWARD ="3" ;
    public static final String GROMORE_AD_TYPE = "5";


    public static final String FLAG_SHARESWITCH_START_SHARE = "1";//魔改启动就分享的开关


    /**
     * 跳转参数
     */
    public static int COMMON_ZERO = 0;
    /**
     * COMMON_ZERO through COMMON_SIX are not final, so they are not compile-time constants: they
     * cannot be switch case labels, and any code may reassign them.
     */
    public static int COMMON_ONE = 1;
    public static int COMMON_TWO = 2;
    public static int COMMON_THREE = 3;
    public static int COMMON_FOUR = 4;
    public static int COMMON_FIVE = 5;
    public static int COMMON_SIX = 6;
    public static final String EXTRA_JUMP_TYPE = "jumpType";
    public static final String EXTRA_JUMP_APP_ID = "appId";
    public static final String EXTRA_JUMP_NAME = "name";


    /**
     * 数据字段
     */
    public static final int PRODUCT_ID = 34;
    public static final int PLATFORM_ID = 1;
    public static final String APP_ID = "app_id";


    /**
     * app启动状态模块
     */
    public static final String APP_MOD = "APP_MOD";
    public static final String MOD_SPEED_DATA = "mod_speed_data"; //后台返回的魔改与加速信息缓存数据
    //启动谷歌开关：1：需要启动谷歌，其他不需要启动
    public static final String GOOGLE_IGNORE_VERSION = "google_ignore_version";
    public static final int NEED_GOOGLE_SERVICES = 1;
    public static boolean ISSHOW32MAGICFUN = true;

    public static final String GOOGLE_PACKAGE_NAME = "com.google.android.gms";
    public static final String GOOGLE_SHOP_PACKAGE_NAME = "com.android.vending";

    public static final String FLAG_SP_MOD_APP_INSTALL_TIME = "flag_sp_mod_app_install_time";
    public static final String FLAG_SP_SDK_IN_MAIN_ACTIVITY = "sdk_in_main_activity";
    //登录方式的标示
    public static final String AUTHENTICATION_TYPE = "authentication_type";
    //实名认证方式标识   (0,未实名认证    1,手机实名认证)
    public static final String COMMON_REAL_NAME_TYPE = "common_real_name_type";
    //未过审
    public static final String AUDIT_UN_PASS = "AUDIT_UN_PASS";


    //标识首次初始化的标志
    public static final String ONCE_INITIALISE = "once_initialise";

    public static final int PULG_32_TYPE = 8;
    public static final int MOD_32_TYPE = 2;
    public static final int MOD_64_TYPE = 3;
    public static final int CY_32_TYPE = 9;
    public static final int BM_32_TYPE = 4;
    public static final int BM_64_TYPE = 5;
    /**
     * COMMON_ONE is declared earlier in the class, so this starts at 1. Its 1/2 coding differs
     * from the *_TYPE codes above, where 2 is MOD_32_TYPE, so the same number means different
     * things in the two schemes.
     */
    public static int FLAG_APP_MOD = COMMON_ONE; //判断是64还是32位 版本 1:64位  2:32位，

    /**
     * No code 2 is defined between the forced (1) and weak (3) update values.
     */
    public static final int MOD_UPDATE_QIANG_GENG = 1; //魔改版本强更
    public static final int MOD_UPDATE_WEAKER = 3; //魔改版本弱更
    public static final String EXTRA_LOADING_APP_TYPE = "load_type";//app下载类型
    public static final String EXTRA_LOADING_APP_TYPE_DOWNLOAD = "load_type_download";//直接下载
    public static final String EXTRA_LOADING_APP_TYPE_START = "load_type_start";//判断包下载完毕就去启动应用
    public static final String EXTRA_LOADING_APP_TYPE_ADD_LOCAL_ACCELERATED = "load_type_add_local_accelerated";//app添加本地加速

    public static final String EXTRA_LOADING_APP_INFO = "appInfo";//加速ActivityInfo
    public static final String EXTRA_LOADING_APP_INFO_PACKAGE_NAME = "appInfo_package_name";

    public static final String EXTRA_LOADING_APP_INFO_ID = "appInfo_Id";//加速appInfoID
    public static final String EXTRA_LOADING_APP_TYPE_ADD_LOCAL_ACCELERATED_LIST = "load_type_add_local_accelerated_list";//app添加本地加速列表
    public static final String EXTRA_LOADING_APP_NAME = "load_app_name";//app名称
    public static final String EXTRA_LOADING_APP_ICON_URL = "load_app_icon_url";//apk图标
    public static final String EXTRA_LOADING_APP_ICON_DRAWABLE = "load_app_icon_drawable";
    public static final String EXTRA_LOADING_APP_SAVE_PATH = "app_save_path";//apk下载地址
    public static final String EXTRA_LOADING_APP_IS_32_APK = "load_app_is_32apk";//apk是否为32位

    /**
     * Starts at 0, which matches none of PRODUCT through RAP, until init stores the chosen server
     * type.
     */
    public static int CURRENT_NETWORK = 0; //1.生产环境  2.测试环境


    //已试玩游戏模块
    public static final String RENCENT_START_APPPID = "rencent_start_apppid";

    /**
     * 常用字符串常量
     */
    public static final String LOG_TAG = "Sample.Dev";
    public static final String JUMP_COMMON_LIST_DETAID = "manage_dataid";//通用列表详情id
    public static final String JUMP_TITLE = "title";//跳转Title
    public static final String JUMP_SELECTSELLING = "selectSelling";

    public static final String MODULECODE = "moduleCode";
    public static final String BM_H5_GAME_PAGE = "h5_game_page";

    //分享与排行模块
    public static final String SHARE_ARCHIVEID = "shareArchiveId";  //用户分享ArchiveId

    //列表多布局类型
    public static final int MULTIPLE_TYPE_COMMON_ADAPTER = 0;
    public static final int MULTIPLE_TYPE_APPSHARE_LIST = 1;
    public static final int MULTIPLE_TYPE_TWO = 2;
    public static final int MULTIPLE_TYPE_RANK_ADAPTER = 3;
    public static final int MULTIPLE_TYPE_FOUR = 4;


    //服务器，测试环境
    public static final int PRODUCT = 1;     //正式
    /**
     * init switches on all five ids. getCurrentNetworkUrl treats only TEST and JOIN as test
     * environments, so RELEASE and RAP get the release address there.
     */
    public static final int TEST = 2;        //测试
    public static final int JOIN = 3;        //预发布
    public static final int RELEASE = 4;        //云点闹预发布
    public static final int RAP = 5;        //云点闹测试


    /**
     * 业务处理
     */

    public static final int PAGE_START_NUM = 1;//分页加载开始页码
    public static final int PAGE_SIZE = 16;


    //跳转设置页的请求码
    public static final int RC_SETTINGS_SCREEN = 125;
    /**
     * The two request codes are distinct so the results from the two settings screens can be told
     * apart.
     */
    public static final int RC_SETTINGS_SCREEN_SMS = 126;

    /**
     * 判断网页不同模块使用WebActivity还是X5WebActivity
     */
    public static final int WEBVIEW = 1;



    //下载安装状态上报标记
    public static final int REPORTFLAG_START = 1; //申请
    public static final int REPORTFLAG_SUCCESSFULLY = 2; //下载完成
    public static final int REPORTFLAG_INSTALL = 3; //开始安装
    public static final int REPORTFLAG_RETRY = 4; //重试
    public static final int REPORTFLAG_INSTALL_FAILURE = 5; //安装失败
    public static final int REPORTFLAG_INSTALL_MOD = 6; //是否安装魔改
    public static final int REPORTFLAG_UNINSTALL = 7; //卸载
    public static final int REPORTFLAG_PLAYING = 8; //开始游戏
    /**
     * No flag 9 is defined; the broadcast-confirmed install jumps from 8 to 10.
     */
    public static final int REPORTFLAG_BROADCASTINSTALL = 10;  //安装广播判定安装成功


    //权限不同标志
    public static final int SIXTY_FOUR_BIT_APK = 1; //64位APK
    public static final int BIT_APK_32 = 2; //32位APK
    /**
     * Equals SIXTY_FOUR_BIT_APK | BIT_APK_32 (1 | 2 = 3), which matches its meaning of both
     * variants being present.
     */
    public static final int BIT_APK_32_64 = 3; //32位和64位APK 同时存在


    public static final String TERMINAL = "android"; //终端信息
    // 分享类型 0 点赞 1 收藏 2 分享 3 转通
    public static final int SHARE_TYPE = 2;
    public static final String REPORT_REASON = "COMMENT_ACCUSATION"; //举报原因

    public static final int SUPPORT_MOD_START = 1;


    //云存档分享上传标签
    public static final int TAG_NO_CLOUD_ARCHIVE_SHARING = 0;//不能云存档分享
    public static final int TAG_CLOUD_ARCHIVE_SHARING = 1; //云存档分享

    //云存档分享下载标签
    public static final int TAG_CLOUD_FILE_DOWN_REQUEST = 1; //申请下载
    public static final int TAG_CLOUD_FILE_DOWN_SUCCESS = 2; //下载完成

    //云存档下载来源标签
    public static final int TAG_MY_CLOUD_FILE_DOWN = 1; //我的云存档下载
    public static final int TAG_PLAYER_CLOUD_FILE_DOWN = 2; //玩家云存档下载

    /**
     * Both keys end with an underscore, so they read as prefixes for a value appended after them
     * rather than as complete keys.
     */
    public static final String FLAG_CLOUD_FILE_SAVE = "flag_cloud_file_save_";
    public static final String FLAG_CLOUD_FILE_SAVE_ID = "flag_cloud_file_save_id_";

    //试玩游戏中支持云存档的标识
    public static final int FLAG_SUPPORT_CLOUD_ARCHIVING = 1;

    public static long DOWN_CLOUD_FILE_ID = 0;   //将要下载的云存档id

    //单机魔改启动类型(1普通 2魔改)
    public static final int SPLASH_BM_TYPE = 1;
    /**
     * Int versions of BM_SPLASH and MOD_SPLASH. An Integer 1 never equals the String "1", so each
     * value must be compared with the constant of matching type.
     */
    public static final int SPLASH_MOD_TYPE = 2;


    /**
     * 登录方式类型
     */
    public static String TYPE_QQ = "qq";


    //game-accelerator 魔改版包
    public static String GA_PACKAGENAME = "com.zhangkongapp.joke.gameaccelerator";

    // 32位魔改版包名
    public static String CY_PACKAGENAME = "com.feiquan.biansu.virtual";
    public static String CY_BASELIN_INSTALL = "1.2.2";

    /**
     * The L suffix makes the whole product a long: 1024 * 1024 * 1024 = 1,073,741,824. Multiples
     * such as 2 * ONE_GB = 2,147,483,648 go past the int maximum and still come out right.
     */
    public static final long ONE_GB = 1024L * 1024 * 1024;

    public static final String GUANFANG_SIGN = "0";   //官方


    //测试与预发布环境返回第一个地址，其他环境返回第二个
    public static String getCurrentNetworkUrl(String testUrl, String releaseUrl) {
        // Reads AdSdk's copy of the environment, which init keeps equal to
        // AppConfig.CURRENT_NETWORK.
        int network = AdSdk.CURRENT_NETWORK;
        // TEST (2) and JOIN (3) return testUrl. PRODUCT (1), RELEASE (4), RAP (5) and any other
        // value, 0 included, return releaseUrl.
        return network != TEST && network != JOIN ? releaseUrl : testUrl;
    }

    /**
     * Must run before any URL field below is read, since those fields are null until this method
     * assigns them. Calling it again rebuilds all of them for the new server type.
     */
    public static void init(int serverType) {
        // Stored first so that the copy into AdSdk on the next line carries the new value.
        AppConfig.CURRENT_NETWORK = serverType;
        AdSdk.CURRENT_NETWORK = CURRENT_NETWORK;
        // Each known case passes its name to ConfigProperties.initEnv before the getProperty reads
        // below run, and sets the image base address.
        switch (serverType) {
            case PRODUCT:
                //正式服
                ConfigProperties.initEnv("PRODUCT");
                // PRODUCT and RELEASE share this image base; TEST, JOIN and RAP share the other
                // one.
                VIDEO_HTTP_ADDER_IMAGE = "https://static.example/";

                break;
            case TEST:
                //测试服
                ConfigProperties.initEnv("TEST");
                VIDEO_HTTP_ADDER_IMAGE = "https://static-test.example/";

                break;

            case JOIN:
                //预发布
                ConfigProperties.initEnv("JOIN");
                VIDEO_HTTP_ADDER_IMAGE = "https://static-test.example/";

                break;

            case RELEASE:
                //云点闹预发布
                ConfigProperties.initEnv("RELEASE");
                VIDEO_HTTP_ADDER_IMAGE = "https://static.example/";

                break;

            case RAP:
                //云点闹测试
                ConfigProperties.initEnv("RAP");
                VIDEO_HTTP_ADDER_IMAGE = "https://static-test.example/";

                break;
            // An unknown serverType skips initEnv and leaves VIDEO_HTTP_ADDER_IMAGE unchanged.
            // CURRENT_NETWORK still holds the unknown value, and the URLs below are still built.
            default:
                break;
        }

        /////////////////////////////H5网页链接/////////////////////////////


        BMH5_DOMAIN_NAME = ConfigProperties.getProperty("BAMEN_H5_DOMAIN");
        //商城主页
        BMBEAN_SHOPPING_URL = ConfigProperties.getProperty("BAMEN_H5_DOMAIN") + "bamen-h5/";
        //魔方商城超级夺宝规则
        BMH5_TREASURE_RULE_URL = BMBEAN_SHOPPING_URL + "snatch-treasure/rule";
        //商城主页
        BMB_URL = BMH5_DOMAIN_NAME + "bamen-h5/bmbmall/";
        // BMH5_DOMAIN_NAME and BMBEAN_SHOPPING_URL must be assigned above before these lines run.
        // Java concatenation would otherwise start each URL with the text null, and the same text
        // appears if getProperty returns null.
        BMDOU_URL = BMH5_DOMAIN_NAME + "bamen-h5/bmdmall/";
        BMDOU_DETAIL_URL = BMH5_DOMAIN_NAME + "bamen-h5/bmdmall/detail.html";
        //兑换中心
        CARDINTR_URL = BMBEAN_SHOPPING_URL + "bmdsc/cardintr.html";
        // These pages hang off BMBEAN_SHOPPING_URL, which already ends with a slash, so each
        // suffix starts without one.
        VIPINTR_URL = BMBEAN_SHOPPING_URL + "bmdsc/vipintr.html";
        INVITERULE_URL = BMBEAN_SHOPPING_URL + "bmdsc/inviterule.html";
        BMDOUJIESHAO_URL = BMBEAN_SHOPPING_URL + "help/bamendou.html";
        LIANXIWOMEN_URL = BMBEAN_SHOPPING_URL + "help/lianxi.html";
        MIANZE_URL = BMBEAN_SHOPPING_URL + "help/mianze.html";
        YONGHUXIEYI_URL = BMBEAN_SHOPPING_URL + "help/yonghu.html";
        SHARE_SERVICE_URL = BMBEAN_SHOPPING_URL + "cloud-archive/share-agreement";
        // Same text as VIDEO_PROTOCOL, which is assigned further down.
        SHARING_AGREEMENT= BMBEAN_SHOPPING_URL + "xieyi/";
        //申请代号地址
        NO_CODE_GIFT_APPLY_URL = BMH5_DOMAIN_NAME + "bamen-h5/oem/apply.html";
        //新版申请攻略说明
        NEW_APPLY_GUILD = BMH5_DOMAIN_NAME + "bamen-h5/oem/guide.html";
        //更换游戏攻略
        NEW_CHANGE_GAME_GUILD = BMH5_DOMAIN_NAME + "bamen-h5/transference/guide.html";
        //云点闹
        YUNDIANNAO_URL = BMH5_DOMAIN_NAME + "yundiannao/";
        //魔方币规则
        BAMENDOU_URL = ConfigProperties.getProperty("API_DOMAIN") + "v3571/api/static/bamendou";
        //免责声明
        DISCLAIMER_URL = ConfigProperties.getProperty("API_DOMAIN") + "v3571/api/static/mianze";

        //图片消息拼接链接
        MESSAGE_DATEAIL_WEBVIEW_LINK = BMH5_DOMAIN_NAME + "bamen/message/message_detail.html?id=";
        //商城主页
        BM_DOU_MALL = BMBEAN_SHOPPING_URL + "bmdmall/";

        //礼仪规范
        ETIQUWTTE = BMBEAN_SHOPPING_URL + "video/etiquette/index.html";

        VOW_ETIQUWTTE = BMBEAN_SHOPPING_URL + "vow/answer/";

        //客服常见问题
        CUSTOMER_SERVICE = BMBEAN_SHOPPING_URL + "help/lianxi_transaction/index.html";
        COMMENT_RULE = BMBEAN_SHOPPING_URL + "help/comment/specification.html";

        //折扣页
        ZK_DISCOUNTGAME = BMBEAN_SHOPPING_URL + "h5-static/discountgame";
        //云手机申请页面
        CLOUD_PHONE_APPOINTMENT = BMBEAN_SHOPPING_URL + "reserves/index.html";
        //转移申请入口
        TRANSFER_APPLY_TEST = BMBEAN_SHOPPING_URL + "transference/newscheme.html?inAppId=";
        // Same text as TRANSFER_APPLY_TEST. Both end with inAppId= and no value, so the caller has
        // to append the id.
        TRANSFER_APPLY = BMBEAN_SHOPPING_URL + "transference/newscheme.html?inAppId=";

        //月卡活动地址
        PURCHASE_MONTHLY_CARD = BMH5_DOMAIN_NAME + "h5/activity/special/weekly/home";
        //会员商城地址
        CARD_EXCHANGE_CENTER = BMBEAN_SHOPPING_URL + "exchange/list";

        //成就规则页
        DETAILS_OF_ACHIEVEMENTS = BMBEAN_SHOPPING_URL + "achievement/rule";




        //交易详情地址
        TRANSACTION_DETAILS = BMH5_DOMAIN_NAME + "transaction/wenan/images/";

        // 返利说明页面
        GUIDE_REBATES_URL = BMBEAN_SHOPPING_URL + "sdk/selfrebate/guide.html";

        // 视频协议
        VIDEO_PROTOCOL = BMBEAN_SHOPPING_URL + "xieyi/";

        //云存档交易分享须知
        TRADING_INSTRUCTIONS = BMBEAN_SHOPPING_URL +"help/instructions/index.html";

        //交易详情配置表
        COPYWRITE = BMBEAN_SHOPPING_URL + "transaction/wenan/account_transaction_text.json";

        //分享协议地址
        SHARING_AGREEMENT_URL = BMBEAN_SHOPPING_URL + "biu/";

        //春节活动页
        SPRING_FESTIVAL_ACTIVITIES = BMH5_DOMAIN_NAME+"h5/activity/festival_2021/0203/home";

        // The part after # is a URL fragment, so the browser opens the page at that anchor.
        ANTI_ADDICTION_INSTRUCTIONS = BMBEAN_SHOPPING_URL + "help/kefu/kefutext.html#smrzhfcm";
    }

    // 商城H5地址
    public static String BMBEAN_SHOPPING_URL;
    // H5域名
    public static String BMH5_DOMAIN_NAME;
    //超级夺宝规则
    public static String BMH5_TREASURE_RULE_URL;

    /**
     * From here on the fields hold null until init assigns them, except the two that start as
     * empty strings.
     */
    public static String BMB_URL;
    //商城主页
    public static String BMDOU_URL;
    public static String BMDOU_DETAIL_URL;
    //兑换中心
    public static String CARDINTR_URL;
    public static String VIPINTR_URL;
    public static String INVITERULE_URL;
    public static String BMDOUJIESHAO_URL;
    public static String LIANXIWOMEN_URL;
    public static String MIANZE_URL;
    public static String YONGHUXIEYI_URL;
    public static String SHARE_SERVICE_URL;
    public static String SHARING_AGREEMENT ;
    //申请代号地址
    public static String NO_CODE_GIFT_APPLY_URL;
    //新版申请攻略说明
    public static String NEW_APPLY_GUILD;
    //更换游戏攻略
    public static String NEW_CHANGE_GAME_GUILD;
    public static String YUNDIANNAO_URL;
    public static String BAMENDOU_URL;
    public static String DISCLAIMER_URL;
    /**
     * Ends with id=, so a message id has to be appended before the page is opened.
     */
    public static String MESSAGE_DATEAIL_WEBVIEW_LINK;
    /**
     * Starts empty, and this one and the next are not set by init, so they keep whatever value
     * other code writes.
     */
    public static String PlayOfMiniGameURL = ""; //玩法小游戏webView地址
    public static String PlayOfOnlineURL = "";  //玩法联网对战webView地址
    //图片信拼接地址
    public static String VIDEO_HTTP_ADDER_IMAGE;
    //兑换中心
    public static String BM_DOU_MALL;

    public static String ETIQUWTTE;//礼仪规范添加

    public static String VOW_ETIQUWTTE;//誓言PK

    public static String CUSTOMER_SERVICE;//客服常见问题

    public static String COMMENT_RULE;//评论规则

    public static String ZK_DISCOUNTGAME;//折扣页

    public static String CLOUD_PHONE_APPOINTMENT;//云手机预约

    public static String TRANSFER_APPLY_TEST;//转移申请（测试）

    public static String TRANSFER_APPLY;//转移申请

    public static String PURCHASE_MONTHLY_CARD;//月卡活动地址


    public static String CARD_EXCHANGE_CENTER;//会员商城地址

    public static String DETAILS_OF_ACHIEVEMENTS;//成就规则页

    public static String TRANSACTION_DETAILS;//交易详情

    public static String GUIDE_REBATES_URL;//返利说明页面

    public static String VIDEO_PROTOCOL;//视频协议

    public static String TRADING_INSTRUCTIONS;//交易细则链接

    public static String COPYWRITE;//交易详情配置表

    public static String SHARING_AGREEMENT_URL;//分享协议

    public static String SPRING_FESTIVAL_ACTIVITIES;//春节活动页

    public static String ANTI_ADDICTION_INSTRUCTIONS;//防沉迷说明页


}
