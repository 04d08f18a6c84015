/*
 * Gathers the app's shared keys and values into one holder. Its nested classes group them:
 * RouteConstants holds page route paths, BusinessConstants holds request, paging, status and key
 * names, and ExamConstants holds exam flags. AppConstants' own companion holds file paths and a
 * few mutable globals. Each const val is inlined into every Kotlin caller, so changing one needs
 * every module that reads it to be rebuilt. The var members (ACCESSTOKEN, redPointHandle,
 * appUpdateState, isArchiveEncode, KEY_FORUM_PERMISSION) are process-wide state that any caller
 * can read or overwrite in any order. Order states come in two encodings, Ints 0–5 (ORDER_STATE_*)
 * and Strings "1"–"6" (ORDER_*), so compare a value only against the set of the same type.
 */
package app.constants

import app.channel.RedPointHandler
import app.config.AppConfig

/**
 * AppConstants holds no instance state. Its nested classes are plain classes whose companion
 * objects carry the values, so callers write AppConstants.RouteConstants.NAME without creating any
 * object.
 */
class AppConstants {
    class RouteConstants {
        /**
         * Every route here is a two-segment string, "/group/Name", and the group segment follows
         * the module heading it sits under. Callers pass the exact string, so a change of case or
         * spelling gives a different route.
         */
        companion object {
            //BmMain模块====================================================================================
            const val APP_DETAIL_ACTIVITY = "/app/AppDetailsActivity"     //应用详情页
            /**
             * APP_DETAIL_ACTIVITY above ("/app/AppDetailsActivity") and APP_DETAILS_ACTIVITY in
             * the appCenter group ("/appCenter/BmAppDetailActivity") are different paths whose
             * names differ by one letter, so choose between them by value.
             */
            const val LOADING_ACTIVITY = "/app/LoadingActivity"         //引导页
            const val MAIN_ACTIVITY = "/app/MainActivity"            //主页
            const val GAME_LOADING_PROGRESS_ACTIVITY = "/app/GameLoadingProgressActivity"            //游戏加载进度页
            const val GAME_FREE_ACTIVITY = "/app/GameFreeActivity"            //关爱模式弹窗页

            //ui模块==========================================================================================
            const val BMAPPGMDETAIL_ACTIVITY = "/ui/BmAppGmDetailActivity"

            //appCenter模块==================================================================================
            const val GAME_RANK_ACTIVITY = "/appCenter/GameRankActivity"   //排行榜
            const val THEMATIC_DETAILS_ACTIVITY = "/appCenter/ThematicDetailsActivity" //专题详情
            const val SHARING_APPLICATION_ACTIVITY = "/appCenter/SharingApplicationActivity"  //分享应用
            const val UPDATESHAREAPP_ACTIVITY = "/appCenter/UpdateShareAppActivity"  //更新分享应用
            const val BILLDETAILS_ACTIVITY = "/appCenter/BillDetailsActivity"  //账单详情
            const val DRAFTS_ACTIVITY = "/appCenter/DraftsActivity"  //草稿箱
            const val OPEN_SERVICE_ACTIVITY = "/appCenter/OpenServiceActivity"  //开服开测
            const val NEW_GAME_ACTIVITY = "/appCenter/NewGameActivity"  //新游新玩
            const val GAMECLASSIFY_ACTIVITY = "/appCenter/GameClassifyActivity"   //游戏分类
            const val GOODGAMEPUSH_ACTIVITY = "/appCenter/GoodGamePushActivity"   //可订阅游戏推送
            const val MYGAME_ACTIVITY = "/appCenter/MyGameActivity"  //我的游戏
            const val MYGIFT_ACTIVITY = "/appCenter/MyGiftActivity"  //我的礼包
            const val SECUREPAYMENT_ACTIVITY = "/appCenter/SecurePaymentActivity"  //安全支付
            const val BMSEARCH_ACTIVITY = "/appCenter/BmSearchActivity"  //搜索
            const val APP_DETAILS_ACTIVITY = "/appCenter/BmAppDetailActivity"  //应用详情
            const val BMAPPSHAREDETAIL_ACTIVITY = "/appCenter/BmAppShareDetailActivity"  //应用分享详情
            const val THREELEVELCLASSIFICATION_ACTIVITY = "/appCenter/ThreeLevelClassificationActivity"  //游戏三级分类
            const val MYBILL_ACTIVITY = "/appCenter/MyBillActivity"  //我的账单
            const val GIFTDETAIL_ACTIVITY = "/appCenter/GiftDetailsActivity"  //  礼包详情
            const val BMMORE_ACTIVITY = "/appCenter/BmMoreActivity"  //  更多礼包
            const val OFFICIALSTANDALONE_ACTIVITY = "/appCenter/OfficialStandAloneActivity"  //  官方单机
            const val TIMELIMITTASK_ACTIVITY = "/appCenter/TimeLimitTaskActivity"  //  限时任务
            const val H5GAMEHOMEPAGE_ACTIVITY = "/appCenter/H5GameHomePageActivity"  //  H5游戏
            const val APPCOMMONINDICATOR_ACTIVITY = "/appCenter/AppCommonIndicatorActivity"  //  自定义指示器
            const val ALL_TOPICS_ACTIVITY = "/appCenter/AllTopicsActivity"   //全部专题
            const val COMMENT_DETAILS_ACTIVITY = "/appCenter/CommentDetailsActivity"   //评论详情页
            const val ACTIVITY_CENTER = "/appCenter/ActivityCenter"   //活动中心


            //gameVideo模块==================================================================================
            const val GVWEBVIEW_ACTIVITY = "/gameVideo/GVWebViewActivity" //webView
            const val VIDEOFROMCOMMENT_ACTIVITY = "/gameVideo/VideoFromCommentActivity" //视频来源评论
            const val VIDEORELEASE_ACTIVITY = "/gameVideo/VideoReleaseActivity" //视频发布
            const val MYFANS_ACTIVITY = "/gameVideo/MyFansActivity" //我的粉丝
            const val VIDEOREPORTING_ACTIVITY = "/gameVideo/VideoReportingActivity" //视频举报


            //modManager模块=================================================================================
            const val SANDBOX_PLAYERARCHIVE_ACTIVITY = "/modManager/PlayerArchiveActivity" //产商存档页
            const val SANDBOX_APPSTART_ACTIVITY = "/modManager/SandboxAppStartActivity" //沙盒应用启动页
            const val SANDBOX_MYCLOUDFILESHARE_ACTIVITY = "/modManager/MyCloudFileShareActivity" //我的云文件分享
            const val SANDBOX_CLOUDFILELIST_ACTIVITY = "/modManager/CloudFileListActivity" //云文件列表
            const val SANDBOX_ARCHIVEDETAILS_ACTIVITY = "/modManager/ArchiveDetailsActivity" //存档详情
            const val SANDBOX_INSTALLMOD_ACTIVITY = "/modManager/InstallModAppActivity" //游戏安装点击详情页

            //downloadFramework
            const val DOWNLOADMANAGER_ACTIVITY = "/downloadFramework/DownloadManagerActivity" //安装管理中心


            //userCenter模块==================================================================================
            const val ACCOUNT_SAFE_ACTIVITY = "/userCenter/AccountAndSafeActivity" //账号安全中心
            const val AT_ENABLE_VERIFY_ACTIVITY = "/userCenter/AtEnableVerifyActivity" //账号交易验证码
            const val AUTHENTICATIONMSG_ACTIVITY = "/userCenter/AuthenticationMsgActivity" //实名认证
            const val BINDTEL_ACTIVITY = "/userCenter/BindTelActivity" //绑定新手机
            /**
             * The constant's name and the last segment of its path do not match, so search by the
             * path when tracing where it leads.
             */
            const val BMAPPMYBMB_ACTIVITY = "/userCenter/MyEightGateCoinActivity" //八门币详情
            const val BMRECHARGE_ACTIVITY = "/userCenter/BmRechargeActivity" //更多充值礼包
            const val COUPONPACKAGE_ACTIVITY = "/userCenter/CouponPackageActivity" //优惠券
            const val EARNBEANSCENTER_ACTIVITY = "/userCenter/EarnBeansCenterActivity" //赚豆中心
            const val INPUTUSERINFOFORFINDPASSWORD_ACTIVITY = "/userCenter/InputUserInfoForFindPasswordActivity" //忘记账号密码输入用户信息
            const val INVITINGFRIENDS_ACTIVITY = "/userCenter/InvitingFriendsActivity" //邀请朋友
            const val LEADINGTHEWAY_ACTIVITY = "/userCenter/LeadingTheWayActivity" //开路人
            const val LOGIN_ACTIVITY = "/userCenter/LoginActivity" // 登录
            const val MESSAGECENTER_ACTIVITY = "/userCenter/MessageCenterActivity" // 消息中心
            const val MSGSUBLIST_ACTIVITY = "/userCenter/MsgSubListActivity" // 消息分列表页
            const val MYASSETS_ACTIVITY = "/userCenter/MyAssetsActivity" //我的资产
            const val NEWVIPUSERCENTER_ACTIVITY = "/userCenter/NewVipUserCenterActivity" //VIP用户中心
            /**
             * AUTHENTICATIONMSG_ACTIVITY, REALNAME_ACTIVITY and REALNAMEANTIADDICTION_ACTIVITY
             * carry the same label but are three separate paths and cannot stand in for one
             * another.
             */
            const val REALNAME_ACTIVITY = "/userCenter/RealNameActivity" //实名认证
            const val REALNAMEANTIADDICTION_ACTIVITY = "/userCenter/RealNameAntiAddictionActivity" //实名认证
            const val REBATE_ACTIVITY = "/userCenter/RebateActivity"//我的返利
            const val REBATE_OLD_ACTIVITY = "/userCenter/RebateOldActivity"//返利记录
            const val REBATE_GIFT_CODE_ACTIVITY = "/userCenter/RebateGiftCodeActivity"//礼包码
            const val REGISTERBYTEL_ACTIVITY = "/userCenter/RegisterByTelActivity" //手机注册
            const val REGISTERBYUSERNAME_ACTIVITY = "/userCenter/RegisterByUserNameActivity" //用户名注册
            const val SETACCOUNTPW_ACTIVITY = "/userCenter/SetAccountPwActivity" //设置登录密码
            const val SETTING_ACTIVITY = "/userCenter/SettingActivity" //用户中心设置页面
            const val USERINFO_ACTIVITY = "/userCenter/UserInfoActivity" //用户信息
            const val VERIFICATIONCODELOGIN_ACTIVITY = "/userCenter/VerificationCodeLoginActivity" //手机验证码登录
            const val VIPCENTER_ACTIVITY = "/userCenter/VipCenterActivity" //VIP充值中心


            //forum模块==================================================================================
            const val ADDDISCUSS_ACTIVITY = "/forum/AddDiscussActivity" //写帖
            const val BMVOW_ACTIVITY = "/forum/BmVowActivity" //社区公约
            const val BORADDETAIL_ACTIVITY = "/forum/BoradDetailActivity" //版块详情
            const val COMMENTDETAIL_ACTIVITY = "/forum/CommentDetailActivity" //评论详情
            const val DRESSUP_ACTIVITY = "/forum/DressUpActivity" //个人装扮
            const val FORUMUSER_ACTIVITY = "/forum/ForumUserActivity" //个人主页
            const val REPLYADDPOST_ACTIVITY = "/forum/ReplyAddPostActivity" //帖子回复
            const val REPLYADDUSER_ACTIVITY = "/forum/ReplyAddUserActivity" //楼层回复
            const val REWARDRECORD_ACTIVITY = "/forum/RewardRecordActivity" //帖子打赏
            const val TOBEPUBLISHED_ACTIVITY = "/forum/ToBePublishedActivity" //版块首页
            const val TOPIC_ACTIVITY = "/forum/TopicActivity" //话题页
            const val COMPLAINT_ACTIVITY = "/forum/ComplaintActivity" //帖子/评论/用户 举报

            //transaction模块==================================================================================
            const val COMMODITYDETAILS_ACTIVITY = "/transaction/CommodityDetailsActivity" //交易详情页
            const val TAKE_TREASURE_DETAIL_ACTIVITY = "/transaction/TakeTreasureDetailActivity" //夺宝详情
            const val TRANSACTIONDETAILS_ACTIVITY = "/transaction/TransactionDetailsActivity" //交易详情


            //webModule模块==================================================================================
            const val WEBVIEW_ACTIVITY = "/webModule/WebViewActivity"              //   webView


            //communityDetailFragment模块==================================================================================
            const val COMMUNITYDETAIL_FRAGMENT = "/forum/CommunityDetailFragment"              //   社区详情
        }
    }

    //通用常量
    class BusinessConstants {
        companion object {
            /**
             * ACCESSTOKEN is mutable and null until some caller assigns it. It lives in the
             * companion, so one value is shared by the whole process, and every reader has to
             * handle null.
             */
            var ACCESSTOKEN: String? = null

            const val headHttp = ""
            const val TERMINAL = "android"
            const val SYSTEM = "system"

            /**
             * 分页显示每页16条
             */
            const val PAGE_SIZE = 16

            const val PLATFORM_ID = 1
            const val PRODUCT_ID = 4
            const val KEY_ID = ""
            /**
             * The KEY_ constants are string keys whose values do not follow their names;
             * KEY_SHOPID, for example, is "id". To match a key written elsewhere, compare by
             * value.
             */
            const val KEY_SHOPID = "id"
            const val KEY_ADD_GAME = "addGame"
            const val KEY_GAME_ID = "game_id"
            const val KEY_IS_CLINCH = "is_clinch"
            const val KEY_SELECT_TRUMPET = "selectTrumpet"
            /**
             * TREASURE_LATEST and TREASURE_PAST are 1 and 2. The same numbers appear in
             * COMMON_ONE/COMMON_TWO and ORDER_STATE_SHZ/ORDER_STATE_SHTG, so an Int on its own
             * does not show which set it came from.
             */
            const val TREASURE_LATEST = 1
            const val TREASURE_PAST = 2

            /**
             * COMMON_ZERO through COMMON_FIVE each equal the number their name spells. They name
             * literal ints and carry no further meaning here.
             */
            const val COMMON_ZERO = 0
            const val COMMON_ONE = 1
            const val COMMON_TWO = 2
            const val COMMON_THREE = 3
            const val COMMON_FOUR = 4
            const val COMMON_FIVE = 5

            const val AT_APP = "account-transaction"

            //1.申请最新上架成功 2.修改价格成功 3.编辑信息成功
            const val APPLY_SUCCESS = "applySuccess"
            /**
             * Like APPLY_SUCCESS, these are plain string tags whose values are the camel-case
             * words shown. Whoever reads a tag must compare against the same literal, so changing
             * a value breaks any match written with the old text.
             */
            const val EDITPRICE = "editPrice"
            const val PAY_SUCCESS = "paySuccess"
            const val CANCEL = "cancel"
            const val TITLE = "title"


            /**
             * ColorConstants is an interface that serves only as a namespace. Its companion holds
             * colour strings in #RRGGBB form, reached as BusinessConstants.ColorConstants.NAME.
             */
            interface ColorConstants {
                companion object {
                    /**
                     * 黑色
                     */
                    const val BLACK_000000 = "#000000"

                    /**
                     * 白色
                     */
                    const val WHITE_FFFFFF = "#FFFFFF"
                }
            }

            const val TOKENFAIL = 40100

            /**
             * REQUEST_SUCCESS is 1, the same value as NET_RESPONSE_SUCCESS in AppConstants' own
             * companion. They are separate constants, so changing one leaves the other as it was.
             */
            const val REQUEST_SUCCESS = 1

            /**
             * 客服
             */
            val CUSTOMER_SERVICE: String = AppConfig.CUSTOMER_SERVICE

            //操作状态
            /**操作状态-待审核*/
            const val ORDER_STATE_WSH = 0

            /**操作状态-上架中*/
            const val ORDER_STATE_SHZ = 1

            /**操作状态-已上架*/
            const val ORDER_STATE_SHTG = 2

            /**操作状态-审核不通过*/
            const val ORDER_STATE_SHBTG = 3

            /**操作状态-已上下架*/
            const val ORDER_STATE_YGB = 4

            /**操作状态-申请上架下架*/
            const val ORDER_STATE_HTGB = 5

            /**交易状态-待审核*/
            const val ORDER_YGM = "1"

            /**交易状态-出售中*/
            const val ORDER_CSZ = "2"

            /**交易状态-上架中*/
            const val ORDER_SHZ = "3"

            /**交易状态-已出售*/
            const val ORDER_YCS = "4"

            /**交易状态-已下架*/
            const val ORDER_YGB = "5"

            /**交易状态-待上架*/
            const val ORDER_SHZ_YGB = "6"
            const val SAVE_COPYWRITE = "copyWrite"
            const val EMOJI_PATTERN =
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]"

            /**
             * 待售&出租
             */
            const val PATH_NEW_SELL = "sale"

            /**
             * 新到
             */
            const val PATH_NEW_CLINCH = "clinch"
        }
    }

    class ExamConstants {
        companion object {
            //考试相关
            const val KEY_IS_EXAM = "is_exam"
            const val VOW_KEY_IS_EXAM = "vow_is_exam"
            /**
             * KEY_IS_EXAM and VOW_KEY_IS_EXAM are two separate keys that share the marker
             * VALUES_IS_EXAM. That marker is the String "1", so a stored flag compares as text,
             * and an Int 1 never equals it.
             */
            const val VALUES_IS_EXAM = "1"
        }
    }

    //app_update======================================================================================
    companion object {
        @JvmStatic
        var redPointHandle: RedPointHandler? = null

        //应用市场版本判断
        var appUpdateState: Boolean = false

        // 网络request构建过程中的一些规定参数
        val HTTP_DEFAULT_TIMEOUT = 10000

        //网络请求结果返回代码
        val NET_RESPONSE_SUCCESS = 1

        //当前页面恢复时是否只是恢复当前页，而不恢复fragment
        val RESUME_ONLY_CURRENT_FRAGMENT = 1

        // 是否是解密游戏包
        var isArchiveEncode = false

        //AppCache路径
        const val APPCACHE_STRACACHEPATH = "/bmsq/download/saveapp"

        // file路径
        const val MNT_SDCARD_PATH = "/mnt/sdcard"
        /**
         * MNT_SDCARD_PATH is absolute. APPCACHE_STRACACHEPATH and BMSP_SAVEPIC_PATH start with a
         * slash and have none at the end, so appending one to the base gives
         * "/mnt/sdcard/bmsq/savePic", and a file name added after it needs its own separator.
         * OKHTTP_DOWNLOAD_PATH, by contrast, already ends in a slash.
         */
        const val BMSP_SAVEPIC_PATH = "/bmsq/savePic"

        //okhttp下载路径

        const val OKHTTP_DOWNLOAD_PATH = "/okhttp/download/"

        //h5游戏文件夹
        const val H5GAME = "h5Game"

        //H5调用Native方法返回标识
        const val TAG_SUCCESS = "success"

        /**
         * Callers report one of these two strings as the result. Any other string matches neither
         * TAG_SUCCESS nor TAG_FAIL.
         */
        const val TAG_FAIL = "fail"

        //是否拥有有会员特权或者可以无限制领取礼包码的权限
        @JvmStatic
        var KEY_FORUM_PERMISSION: HashMap<String, String>? = HashMap()
    }
}
