package app.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.config.AppConfig
import app.common.core.config.check.ListUtils
import app.download.http.ACache
import app.download.http.ParseUtils
import app.download.http.SystemUserCache
import app.dialog.confirm.DialogHelper
import app.feature.model.AppIdHolder
import app.core.common.feature.model.MiniGamePageEvent
import app.lib.config.ConfigProperties
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.bean.ApplicationMarketEntity
import com.torvenix.chongya.basecommons.bean.GameIntentMainBus
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

object JumpHelper {

    /**
     * A null bundle opens nothing. Otherwise the bundle goes to the web screen unchanged, with
     * none of the parameter splicing that goWebView adds.
     */
    @JvmStatic
    fun goNewWebView(context: Context?, bundle: Bundle?) {
        bundle?.also {
            RouteHelper.byPathParams(it, "/webModule/WebViewActivity")
        }
    }

    /**
     * matches() needs the whole string to fit, and the star allows zero digits. So the empty
     * string is true, "12a" is false, and signs or decimal points are never accepted.
     */
    private fun isNumeric(str: String): Boolean {
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    @JvmStatic
    fun jumpToPage(context: Context?, jumpUrl: String?, bundle: Bundle?) {
        if (context == null) return
        if (jumpUrl.isNullOrEmpty()) return
        if (jumpUrl.startsWith("bm://")) {
            val params = parseJumpParams(jumpUrl, bundle)
            // A link carrying "appId=" with no value stops the jump here. "appId=null" is skipped
            // by parseJumpParams, so it passes this check unless the caller's bundle already held
            // appId.
            if (params.containsKey("appId") && params.getString("appId").isNullOrEmpty()) {
                return
            }
            if (params.containsKey("manage_dataid")) {
                val dataId = params.getString("manage_dataid")
                if (!dataId.isNullOrEmpty()) {
                    // The same key is overwritten with an Int, and text that fails to parse
                    // becomes 0, so screens that receive it must read it with getInt.
                    params.putInt("manage_dataid", ParseUtils.getStringToInt(dataId, 0))
                }
            }
            val urlParts = jumpUrl.split("?")
            val schemeParts = urlParts[0].split("//")
            val pageKey = schemeParts[1]
            parseJumpIntent(context, pageKey, params)
        } else {
            // A missing jumpType means 1, the spliced-url web mode. The title stays empty unless
            // the bundle has a non-empty name.
            var title: String? = ""
            var jumpType = 1
            if (bundle != null) {
                if (bundle.containsKey("jumpType")) {
                    jumpType = bundle.getInt("jumpType", 1)
                }
                if (bundle.containsKey("name") && !bundle.getString("name").isNullOrEmpty()) {
                    title = bundle.getString("name")
                }
            }
            goWebView(context, jumpUrl, jumpType, title)
        }
    }

    /**
     * The caller has already written "platformId=", so the first append is that parameter's value.
     * A url with no query thus becomes
     * url?platformId=1&productId=34&statisticsNo=…&terminal=android, and the user fields follow
     * only when the host check passes.
     */
    private fun setParamsSplicing(context: Context?, builder: StringBuilder) {
        builder.append("1")
        builder.append("&productId=")
        builder.append(34)
        builder.append("&statisticsNo=")
        builder.append(AppUtils.getTjId(context))
        builder.append("&terminal=")
        builder.append("android")
        // the user's token and ids go only to the app's own pages
        if (!isAppPage(builder.toString())) return
        builder.append("&AccessToken=")
        // AppConfig's token wins when it is non-empty. Otherwise the cached user's token is used,
        // and with no cached user an empty value is appended.
        val ACCESSTOKEN = if (TextUtils.isEmpty(AppConfig.ACCESSTOKEN)) SystemUserCache.systemUserCache?.token ?: "" else AppConfig.ACCESSTOKEN
        builder.append(ACCESSTOKEN)
        builder.append("&AccessId=")
        builder.append(ConfigProperties.getProperty("ACCESS_ID"))
        builder.append("&userId=")
        // The id goes through StringBuilder.append of a nullable value, so with no cached user the
        // text null is appended.
        builder.append(SystemUserCache.systemUserCache?.id)
    }

    /** Whether the url is on the app's own H5 or API server. */
    private fun isAppPage(url: String): Boolean {
        // A url that parses with no host, such as a relative path, is never treated as an app
        // page.
        val host = Uri.parse(url).host ?: return false
        // Only hosts are compared; scheme, port and path are ignored. A match against either
        // configured domain is enough.
        return arrayOf("BAMEN_H5_DOMAIN", "API_DOMAIN").any { Uri.parse(ConfigProperties.getProperty(it)).host == host }
    }

    fun applyRebateWebview(context: Context?, type: Int, id: Int, appId: Int) {
        // The built url already contains "?", so setParameterSplicing in goWebView continues it
        // with "&platformId=".
        goWebView(context, AppConfig.NO_CODE_GIFT_APPLY_URL + "?type=" + type + "&id=" + id + "&appId=" + appId, 1, "礼包申请")
    }

    /**
     * A null jumpUrl puts a null url into the bundle. AppIdHolder is posted after routing starts,
     * so subscribers learn the game id once the screen has been requested.
     */
    fun goToPlayingWebView(context: Context?, jumpUrl: String?, appId: Long, vararg common: String) {
        val bundle = Bundle()
        bundle.putString("url", if (jumpUrl != null) setParameterSplicing(context, jumpUrl) else null)
        RouteHelper.byPathParams(bundle, "/webModule/WebViewActivity")
        EventBus.getDefault().post(AppIdHolder(appId))
    }

    fun goWebView(context: Context?, jumpUrl: String, jumpType: Int, name: String?) {
        // Mode 1 sends the fully spliced url under "url". Any other mode sends the raw url under
        // "userId_url", plus the user's id, name and the mode, so none of the splicing parameters
        // are added.
        if (1 == jumpType) {
            val bundle = Bundle()
            bundle.putString("url", setParameterSplicing(context, jumpUrl))
            RouteHelper.byPathParams(bundle, "/webModule/WebViewActivity")
        } else {
            val bundle = Bundle()
            bundle.putString("userId_url", jumpUrl)
            val cache = SystemUserCache.systemUserCache
            // out_id is written only when a cached user exists, while username is written even if
            // it is null.
            if (cache != null) {
                bundle.putLong("out_id", cache.id)
            }
            bundle.putString("username", SystemUserCache.systemUserCache?.userName)
            bundle.putInt("jumpType", jumpType)
            RouteHelper.byPathParams(bundle, "/webModule/WebViewActivity")
        }
    }

    /**
     * Some branches change the bundle before routing, so the caller's bundle may come back
     * altered. Several keys share one destination, and an unknown key only shows a toast.
     */
    fun parseJumpIntent(context: Context, jumpType: String?, bundle: Bundle) {
        if (jumpType.isNullOrEmpty()) {
            return
        }
        when (jumpType) {
            "page.openService" ->
                RouteHelper.byPathParams(bundle, "/appCenter/OpenServiceActivity")
            "invitation.friends" ->                 //邀请好友
                RouteHelper.byPathParams(bundle, "/userCenter/InvitingFriendsActivity")
            "page.newTab" ->                 //新标签页
                RouteHelper.byPathParams(bundle, "/appCenter/ThreeLevelClassificationActivity")
            "page.category" ->                 //应用分类
                RouteHelper.byPathParams(bundle, "/appCenter/BmMoreActivity")
            "page.multi.tab" ->                 //首页底部多选项
                if (bundle.containsKey("title") && "游戏分类" == bundle.getString("title")) {
                    RouteHelper.byPathParams(bundle, "/appCenter/GameClassifyActivity")
                } else {
                    if ((bundle.getString("title") ?: "").contains("榜单")) {
                        RouteHelper.byPathParams(bundle, "/appCenter/GameRankActivity")
                    } else {
                        RouteHelper.byPathParams(bundle, "/appCenter/AppCommonIndicatorActivity")
                    }
                }
            "app.details" ->                 //应用详情(APP)
                RouteHelper.byPathParams(bundle, "/appCenter/BmAppDetailActivity")
            "page.game.detail" ->
                RouteHelper.byPathParams(bundle, "/appCenter/BmAppDetailActivity")
            "h5app.details" ->                 //游戏详情(H5)
                run {
                    // This marker is the only thing separating the H5 entry from "app.details",
                    // which routes to the same detail screen.
                    bundle.putString("h5_game_page", "h5_game_page")
                    RouteHelper.byPathParams(bundle, "/appCenter/BmAppDetailActivity")
                }
            "page.user.info" ->                 //个人资料
                RouteHelper.byPathParams(bundle, "/userCenter/UserInfoActivity")
            "page.my.bmb" ->                 //我的BM币
                RouteHelper.byPathParams(bundle, "/userCenter/MyEightGateCoinActivity")
            "page.user.bill" ->                 //我的账单
                RouteHelper.byPathParams(bundle, "/appCenter/MyBillActivity")
            "page.user.gift" ->                 //我的礼包
                RouteHelper.byPathParams(bundle, "/appCenter/MyGiftActivity")
            "page.activity" ->                 //活动中心
                RouteHelper.byPathParams(bundle, "/appCenter/ActivityCenter")
            "page.user.game" ->                 //我的游戏
                RouteHelper.byPathParams(bundle, "/appCenter/MyGameActivity")
            "page.download.manager" ->                 //下载管理
                RouteHelper.byPathParams(bundle, "/downloadFramework/DownloadManagerActivity")
            "page.my.share.archive" ->                 //我的分享存档
                RouteHelper.byPathParams(bundle, "/modManager/MyCloudFileShareActivity")
            "page.playerArchiveDetails" ->                 //存档信息修改
                RouteHelper.byPathParams(bundle, "/modManager/ArchiveDetailsActivity")
            "page.playerArchiveList" ->                 //云存档列表
                RouteHelper.byPathParams(bundle, "/modManager/PlayerArchiveActivity")
            "page.gameArchiveList" ->                 //选择游戏
                RouteHelper.byPathParams(bundle, "/modManager/CloudFileListActivity")
            "page.special.details" ->                 //专题
                RouteHelper.byPathParams(bundle, "/appCenter/ThematicDetailsActivity")
            "page.special.list" ->                 //更多专题列表
                RouteHelper.byPathParams(bundle, "/appCenter/AllTopicsActivity")
            "page.singleGame" ->                 //单机热游
                RouteHelper.byPathParams(bundle, "/appCenter/OfficialStandAloneActivity")
            "new.user.welfare.page" ->
                RouteHelper.byPathParams(bundle, "/app/GameFreeActivity")
            "page.invitation" ->                 //邀请好友
                RouteHelper.byPathParams(bundle, "/userCenter/InvitingFriendsActivity")
            "shareapp.details" ->                 //分享应用(老的分享应用详情)
                RouteHelper.byPathParams(bundle, "/appCenter/BmAppShareDetailActivity")
            "myShare.app.details" ->
                RouteHelper.byPathParams(bundle, "/appCenter/BmAppShareDetailActivity")
            "account.goods.detail" ->                 //账号商品详情
                run {
                    // The flag is set for every link of this kind, whatever the link itself
                    // carried.
                    bundle.putBoolean("system", true)
                    RouteHelper.byPathParams(bundle, "/transaction/CommodityDetailsActivity")
                }
            "goods.treasure.detail" ->                 //道具宝库商品详情
                RouteHelper.byPathParams(bundle, "/transaction/TakeTreasureDetailActivity")
            "account.order.detail" ->                 //交易订单详情
                RouteHelper.byPathParams(bundle, "/transaction/TransactionDetailsActivity")
            "page.newGamePublish" ->
                RouteHelper.byPathParams(bundle, "/appCenter/NewGameActivity")
            "page.new.game.publish" ->                 //游戏预约
            {
                // Any title taken from the link is replaced, which is the only difference from
                // "page.newGamePublish".
                bundle.putString("title", "新游预约")
                RouteHelper.byPathParams(bundle, "/appCenter/NewGameActivity")
            }
            "page.user.dress.up" ->                 //我的装扮
                RouteHelper.byPathParams(bundle, "/forum/DressUpActivity")
            "page.user.username.modify" ->                 //昵称修改
                RouteHelper.byPathParams(bundle, "/userCenter/UserInfoActivity")
            "page.user.avatar.upload" ->                 //头像修改
                RouteHelper.byPathParams(bundle, "/userCenter/UserInfoActivity")
            "page.user.phone.bind" ->                 //绑定手机
                RouteHelper.byPathParams(bundle, "/userCenter/BindTelActivity")
            "page.game.share" ->                 //分享游戏
                RouteHelper.byPathParams(bundle, "/appCenter/SharingApplicationActivity")
            "post.details" ->                 //帖子详情
                RouteHelper.byPathParams(bundle, "/forum/TopicActivity")
            "post.reply.details" ->                 //帖子回复详情
                RouteHelper.byPathParams(bundle, "/forum/CommentDetailActivity")
            "message.sub.list" ->                 //消息子列表
                RouteHelper.byPathParams(bundle, "/userCenter/MsgSubListActivity")
            "notice.details" ->                 //通知详情
                RouteHelper.byPathParams(bundle, "/appCenter/GoodGamePushActivity")
            "video.home.audit" ->                 //待发布视频
                RouteHelper.byPathParams(bundle, "/forum/ToBePublishedActivity")
            "page.user.realName" ->                 //用户信息填写的实名认证
            {
                bundle.putString("moduleCode", "common_real_name_type")
                // authentication_type is added only when the cached user has a type, converted
                // with toInt. Without one the screen gets only moduleCode.
                val realNType = SystemUserCache.systemUserCache?.commonModuleRealNameType
                if (realNType != null) {
                    bundle.putInt("authentication_type", realNType.toInt())
                }
                RouteHelper.byPathParams(bundle, "/userCenter/RealNameActivity")
            }
            "page.user.community" ->                 //游戏社区中心
                RouteHelper.byPathParams(bundle, "/forum/ForumUserActivity")
            "user.points" ->                 //我的资产
                RouteHelper.byPathParams(bundle, "/userCenter/MyAssetsActivity")
            "page.task.home" ->
                RouteHelper.byPathParams(bundle, "/userCenter/EarnBeansCenterActivity")
            "page.vip.center" ->                 //VIP中心
            {
                // With no cached user, null == 0 is false, so a logged-out user is sent to the new
                // VIP center. Only discountPlan exactly 0 opens the old one.
                val isAllDiscount = SystemUserCache.systemUserCache?.discountPlan == 0
                if (isAllDiscount) {
                    RouteHelper.byPathParams(bundle, "/userCenter/VipCenterActivity")
                } else {
                    RouteHelper.byPathParams(bundle, "/userCenter/NewVipUserCenterActivity")
                }
            }
            "page.new.vip.center" ->                 //新VIP中心
                RouteHelper.byPathParams(bundle, "/userCenter/NewVipUserCenterActivity")
            "vip.privilege" -> {
                val isAllDiscount = SystemUserCache.systemUserCache?.discountPlan == 0
                if (isAllDiscount) {
                    RouteHelper.byPathParams(bundle, "/userCenter/VipCenterActivity")
                } else {
                    RouteHelper.byPathParams(bundle, "/userCenter/NewVipUserCenterActivity")
                }
            }
            "page.tab" ->                 //首页标签页
                if (bundle.containsKey("title") && "游戏分类" == bundle.getString("title")) {
                    RouteHelper.byPathParams(bundle, "/appCenter/GameClassifyActivity")
                } else {
                    if ((bundle.getString("title") ?: "").contains("榜单")) {
                        RouteHelper.byPathParams(bundle, "/appCenter/GameRankActivity")
                    } else {
                        RouteHelper.byPathParams(bundle, "/appCenter/AppCommonIndicatorActivity")
                    }
                }
            "achievement.center" ->
                RouteHelper.byPathParams(bundle, "/userCenter/LeadingTheWayActivity")
            "page.recharge" ->                 //余额充值
                RouteHelper.byPathParams(bundle, "/userCenter/BmRechargeActivity")
            "video.play" ->                 //视频详情
                RouteHelper.byPathParams(bundle, "/gameVideo/VideoFromCommentActivity")
            "video.play.comment" ->                 //视频详情评论部分
            {
                bundle.putBoolean("pullUpComment", true)
                RouteHelper.byPathParams(bundle, "/gameVideo/VideoFromCommentActivity")
            }
            "video.my.fans" ->                 //我的粉丝
                RouteHelper.byPathParams(bundle, "/gameVideo/MyFansActivity")
            "page.video.publish" ->                 //视频发布
            {
                // An empty or missing phone number leads to the bind-phone dialog instead of any
                // video screen.
                val tel = SystemUserCache.systemUserCache?.tel

                //已绑定手机号时按审核记录选择页面
                if (!TextUtils.isEmpty(tel)) {
                    val aCache = ACache.get(context)
                    val cache = SystemUserCache.systemUserCache
                    // A non-empty tel came from the cached user, so the key is "is_exam" followed
                    // by that user's id. Any stored text selects the release screen, and an absent
                    // entry selects the web screen.
                    if (!TextUtils.isEmpty(aCache.getAsString("is_exam" + (cache?.id)))) {
                        RouteHelper.byPathParams(bundle, "/gameVideo/VideoReleaseActivity")
                    } else {
                        RouteHelper.byPathParams(bundle, "/gameVideo/GVWebViewActivity")
                    }
                } else {
                    // ConfirmClickListener decides what the confirm button does; no route is
                    // started here.
                    val dialog = DialogHelper.getDialogTwoBtn(context, "发布视频需要绑定手机号，以便在视频出现问题时核实角色信息。", "取消", "立即绑定", ConfirmClickListener())
                    dialog.show()
                }
            }
            "rebate.application.home" ->                 //礼包申请首页
            {
                //返利申请开关
                val switch = SpUtils.getBoolean("rebate_application_switch")
                // The same switch also picks the screen for "rebate.application.list".
                if (switch) {
                    RouteHelper.byPathParams(bundle, "/userCenter/RebateActivity")
                } else {
                    RouteHelper.byPathParams(bundle, "/userCenter/RebateOldActivity")
                }
            }
            "rebate.application.list" ->                 //返利申请
            {
                //返利申请开关
                val switch = SpUtils.getBoolean("rebate_application_switch")
                if (switch) {
                    // byPath is used here, so parameters from the link are not forwarded, unlike
                    // the home variant above.
                    RouteHelper.byPath("/userCenter/RebateActivity")
                } else {
                    RouteHelper.byPath("/userCenter/RebateOldActivity")
                }
            }
            "rebate.giftCode" ->                 //返利礼包码
                RouteHelper.byPathParams(bundle, "/userCenter/RebateGiftCodeActivity")
            "bbs.forum" ->                 //贴吧页面
                RouteHelper.byPathParams(bundle, "/forum/BoradDetailActivity")
            "page.appH5gameHome" -> RouteHelper.byPathParams(bundle, "/appCenter/H5GameHomePageActivity")           //页游主页
            "qq.customer.open" ->             //在线客服
            {
                // Nothing happens when the key is absent. A present key with a null value falls
                // back to the fixed number.
                if (bundle.containsKey(AppConfig.TYPE_QQ)) {
                    val number = bundle.getString(AppConfig.TYPE_QQ)
                    QqUtils.addQQFriend(context, number ?: "100000000")
                }
            }
            "reward.app" ->             //打赏应用
                RouteHelper.byPathParams(bundle, "/appCenter/BmAppShareDetailActivity")
            "app.comments.details" ->             //用户评论详情
            {
                if (bundle.containsKey("bmCommentId")) {
                    // The comment id arrives as text and is re-stored under a different key as an
                    // Int, with -1 passed as the fallback. The original bmCommentId string stays
                    // in the bundle.
                    bundle.putInt("commentId", ParseUtils.getStringToInt(bundle.getString("bmCommentId"), -1))
                }
                RouteHelper.byPathParams(bundle, "/appCenter/CommentDetailsActivity")
            }
            "card.voucher" ->             //优惠券详情
                RouteHelper.byPathParams(bundle, "/userCenter/CouponPackageActivity")
            "page.video.home" ->             //视频首页
                EventBus.getDefault().post(GameIntentMainBus(0))
            "page.miniGamePage" -> EventBus.getDefault().post(MiniGamePageEvent())
            "gm.details" ->             //gm详情
                RouteHelper.byPathParams(bundle, "/ui/BmAppGmDetailActivity")
            "favorable.comment.encouragement" ->             //五星好评
                goMarket(context)
            "gift.detail" -> {
                // All three keys are overwritten from String to Int, with 0 passed as the fallback
                // for text that fails to parse. An empty appId never reaches here, because
                // jumpToPage returns first.
                bundle.putInt("type", ParseUtils.getStringToInt(bundle.getString("type"), 0))
                bundle.putInt("appId", ParseUtils.getStringToInt(bundle.getString("appId"), 0))
                bundle.putInt("giftBagId", ParseUtils.getStringToInt(bundle.getString("giftBagId"), 0))
                RouteHelper.byPathParams(bundle, "/appCenter/GiftDetailsActivity")
            }
            else -> ToastHelper.show(context, "无此跳转页面")
        }
    }

    /**
     * The cached market list is read twice, once for the null check and once for parsing. A
     * missing cache entry or an empty list returns silently, without the toast.
     */
    private fun goMarket(context: Context) {
        if (ACache.get(context).getAsString("market_list") == null)
            return

        var list = Gson().fromJson<List<ApplicationMarketEntity>>(ACache.get(context).getAsString("market_list"), MarketListToken().type)

        if (ListUtils.isEmpty(list)) return

        var mPkManager = context.packageManager

        var pkgList = mPkManager.getInstalledPackages(0)

        // Markets are tried in list order, so the cached list sets priority. The first entry whose
        // store package is installed wins, even if installed stores appear later.
        for (marketEntity in list) {
            for (packageInfo in pkgList) {
                if (TextUtils.equals(marketEntity.storePackageName, packageInfo.packageName)) {
                    goMarket(marketEntity.bamenPackageName, marketEntity.storePackageName, context)
                    return
                }
            }
        }
        // This is reached only when no listed store package matches an installed package.
        ToastHelper.showSingleToast(context, "您的手机没有安装Android应用市场")
    }


    /**
     * The subclass keeps the generic List type at runtime, so Gson builds ApplicationMarketEntity
     * objects instead of plain maps.
     */
    class MarketListToken : TypeToken<List<ApplicationMarketEntity>>()
    class ConfirmClickListener : BmCommonDialog.OnViewClickListener {
        override fun onViewClick(dialog: BmCommonDialog?, i: Int) {
            // Only click code 3 posts GameIntentMainBus(1). Every other code does nothing here.
            if (i == 3) { //立即绑定
                EventBus.getDefault().post(GameIntentMainBus(1))
            }
        }
    }

    /**
     * A caller's bundle is filled in place and returned, so keys it already had survive unless the
     * query repeats them. Every value is stored as an undecoded String.
     */
    fun parseJumpParams(jumpUrl: String, bundle: Bundle?): Bundle {
        var bundle = bundle
        if (bundle == null) {
            bundle = Bundle()
        }
        var pairs = arrayOf<String>()
        if (jumpUrl.contains("?")) {
            val urlParts = jumpUrl.split("?")
            // Only the text between the first and second "?" is read; anything after a second "?"
            // is dropped.
            val queryPairs = urlParts[1].split("&")
            pairs = queryPairs.toTypedArray()
        }

        for (item in pairs) {
            val keyValue = item.split("=")
            // For "appId=null&id=5&flag", appId is skipped, id becomes "5", and flag becomes an
            // empty string. A value containing "=" keeps only the text up to its next "=".
            if (TextUtils.equals("appId", keyValue[0]) && TextUtils.equals("null", keyValue.getOrNull(1))) {
                continue
            } else {
                bundle.putString(keyValue[0], keyValue.getOrElse(1) { "" })
            }
        }
        return bundle
    }

    fun selling(context: Context?, jumpUrl: String?, title: String?, selectSelling: String?) {
        if (jumpUrl == null) return
        // A url without "?" gives an empty parameter string instead of an error, through
        // getOrElse.
        var jumpSplit = jumpUrl.split("[?]".toRegex()).toTypedArray()
        var param = jumpSplit.getOrElse(1) { "" }
        var params = param.split("&".toRegex()).toTypedArray()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("selectSelling", selectSelling)
        // Query pairs are written after title and selectSelling, so a query key with either name
        // replaces the value passed in.
        for (item in params) {
            val temp = item.split("=".toRegex()).toTypedArray()
            bundle.putString(temp[0], temp.getOrElse(1) { "" })
        }
        RouteHelper.byPathParams(bundle, "/appCenter/AppCommonIndicatorActivity")
    }

    fun setParameterSplicing(context: Context?, url: String): String {
        // An empty url is returned as is, so no parameters are ever attached to nothing.
        if (!TextUtils.isEmpty(url)) {
            val builder = StringBuilder(url)
            // The separator depends on whether a query already exists: "a?x=1" becomes
            // "a?x=1&platformId=…", while "a" becomes "a?platformId=…".
            if (url.contains("?")) {
                builder.append("&platformId=")
                setParamsSplicing(context, builder)
            } else {
                builder.append("?platformId=")
                setParamsSplicing(context, builder)
            }
            return builder.toString()
        }
        return url
    }

    private fun goMarket(packge: String, market: String, context: Context) {
        try {
            // The details page is for the package named by the entry's first field, and setPackage
            // pins the intent to the chosen store app.
            var uri = Uri.parse("market://details?id=" + packge)
            var intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(market)
            // NEW_TASK lets the start work from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the store, such as no activity handling the intent, ends in the
            // same toast as having no store installed.
            ToastHelper.showSingleToast(context, "您的手机没有安装Android应用市场")
        }
    }
}
