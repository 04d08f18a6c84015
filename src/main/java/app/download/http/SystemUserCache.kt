/*
 * Stores the signed-in user's profile, account flags and device identifiers in key-value storage
 * through SpUtils, one key per field. The companion's put methods each write one key.
 * putSystemUserCache writes most fields of an instance in one pass, and clearSystemUserCache
 * removes the account keys. Reads go through systemUserCache, which refills one shared instance
 * from storage on every access. Storage is therefore the source of truth: a field changed on the
 * object but not written with a put method is lost at the next read. tokenIsFail reads a separate
 * flag kept by putToken and putTokenStatus, and sends the user to the login route when that flag
 * is set.
 */
package app.download.http

import android.text.TextUtils
import app.channel.GsonHelper
import app.channel.RouteHelper
import app.channel.SpUtils
import app.channel.ToastHelper
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.base.BaseApplication

/**
 * 系统用户信息的缓存
 */
class SystemUserCache  {
    /**
     * 系统用户登陆状态是否已经登陆
     */
    var loginStatus = false

    /**
     * 系统用户的令牌信息
     */
    @JvmField
    var token: String? = null

    /**
     * 系统用户的权限信息
     */
    @JvmField
    var auth: String? = null

    /**
     * 系统用户的ID
     */
    @JvmField
    var id: Long = 0

    /**
     * 系统用户的userName
     */
    @JvmField
    var userName: String? = null

    /**
     * 系统用户的password
     */
    var password: String? = null

    /**
     * 系统用户的手机信息
     */
    @JvmField
    var tel: String? = null

    /**
     * 系统用户的电子邮箱信息
     */
    var email: String? = null

    /**
     * 系统用户的platformid平台信息
     */
    var platformid = 0

    /**
     * 系统用户的boxChannel信息
     */
    var boxchannel: String? = null

    /**
     * 系统用户的username是否修改
     */
    var updUsername = 0

    /**
     * 系统用户的昵称信息
     */
    var nikeName: String? = null

    /**
     * 系统用户的性别(0表示为女,1表示为男)
     */
    var sex: String? = null

    /**
     * 系统用户的性别name(女, 男)
     */
    var sexName: String? = null

    /**
     * 系统用户的生日信息
     */
    var birthday: String? = null

    /**
     * 系统用户的headPortrait信息
     */
    var headPortrait: String? = null

    /**
     * 系统用户的money消费点信息
     */
    var money = 0

    /**
     * 系统用户的points[消费积分]信息
     */
    var points = 0

    /**
     * 用户的经验时间ExperienceTime
     */
    var experienceTime = 0

    /**
     * 用户每天分享的次数限制\任务
     */
    @JvmField
    var userTaskTimes = 0
    /**
     * 用户通过分享获得赠送奖励领取上限
     */
    @JvmField
    var upLimit = 0

    /**
     * 用户title消息
     */
    var notReceivedRecordNum = 0

    /**
     * 是否签到
     */
    var sign = false

    /**
     * 是否有未读回复
     */
    var unReadReply = false

    /**
     * 未读回复数量
     */
    var unReadReplyCount = false

    /**
     * 是否有管理
     */
    var managestatus = false

    /**
     * 判断是弹出是否有侧滑
     */
    var slidingstatus = false

    /**
     * 用户头像地址
     */
    var headUrl: String? = null

    /**
     * Private, yet the companion reads and writes it, because a companion object can reach its
     * class's private members. It is loaded from and saved to KEY_USERSHARETIMES but has no public
     * getter.
     */
    private var userShareTimes = 0

    private var ucUrl: String? = null

    /**
     * Loaded from KEY_INSTEADOFUPLOAD; a missing value reads back as 0. clearSystemUserCache does
     * not remove that key, so the value survives the clear.
     */
    var insteadOfUpload = 0

    /**
     * 最小提现金额
     */
    var minimum_sum = 0

    /**
     * 用户状态
     */
    var accountRecycle = 0

    /**
     * Kept as a string and never parsed here; it round-trips through KEY_CHARGEPROPORTION
     * unchanged, and clearSystemUserCache leaves that key in place.
     */
    var chargeProportion: String? = null

    /**
     * 是否实名认证
     */
    var realNameAuthentication = 0

    /**
     * 是否绑定微信
     */
    var wechatStatus = 0

    /**
     * 是否绑定QQ
     */
    var qqStatus = 0

    /**
     * 是否绑定新浪
     */
    var sinaStatus = 0

    /**
     * 播放启动广告的弹窗
     */
    var isShowDialog = false

    /**
     * 播放周期广告的弹窗
     */
    var isShowRecurringDialog = false

    /**
     * 新的实名认证状态
     */
    var commonModuleRealNameStatus = 0

    /**
     * 新的实名认证类型
     */
    var commonModuleRealNameType = 0

    /**
     * 折扣或优惠习惯
     */
    @JvmField
    var discountPlan = 0

    /**
     * 联系方式
     */
    @JvmField
    var contactInformation: String? = null

    /**
     * Identifier fields loaded from KEY_OAID, KEY_VAID and KEY_AAID. Their put methods store null
     * or empty as an empty string, and clearSystemUserCache never removes these keys, so the
     * values outlast sign-out.
     */
    @JvmField
    var oaid: String? = null

    var vaid: String? = null

    var aaid: String? = null

    /**
     * 用户标识
     */
    var userAgent: String? = null

    /**
     * Loaded from KEY_IMEI. Unlike the three identifiers above, putImei stores its argument as
     * given, without turning null or empty into an empty string.
     */
    var imei: String? = null

    /**
     * Prints '***' in place of token and password, so logging the object does not write them out.
     * Fields declared after sign are not included in the text.
     */
    override fun toString(): String {
        return "SystemUserCache{loginStatus=$loginStatus, token='***', auth='$auth', id=$id, " +
                "userName='$userName', password='***', tel='$tel', email='$email', " +
                "platformid=$platformid, boxchannel='$boxchannel', updUsername=$updUsername, " +
                "nikeName='$nikeName', sex=$sex, sexName='$sexName', birthday='$birthday', " +
                "headPortrait='$headPortrait', money=$money, points=$points, experienceTime=$experienceTime, " +
                "userTaskTimes=$userTaskTimes, upLimit=$upLimit, notReceivedRecordNum=$notReceivedRecordNum, " +
                "sign=$sign}"
    }

    /**
     * Holds the single shared instance, the storage keys and all read and write helpers. The only
     * mutable state here is cache, which the systemUserCache getter overwrites from storage on
     * each read.
     */
    companion object {
        /**
         * 缓存的数据对象
         */
        private var cache: SystemUserCache? = null

        /**
         * 系统用户的令牌信息
         */
        const val KEY_TOKEN = "com.zhangkongapp.joke.bamenshenqi.token"
        /**
         * Values used for the sex field: "1" for male and "0" for female, as the field's comment
         * says. sexName keeps the readable form under its own key.
         */
        const val MALE = "1"
        const val FEMALE = "0"

        /**
         * 系统用户的权限信息
         */
        const val KEY_AUTH = "com.zhangkongapp.joke.bamenshenqi.auth"

        /**
         * 系统用户的ID
         */
        const val KEY_ID = "com.zhangkongapp.joke.bamenshenqi.id"

        /**
         * 系统用户的userName
         */
        const val KEY_USERNAME = "com.zhangkongapp.joke.bamenshenqi.username"

        /**
         * 系统用户的password
         */
        const val KEY_PASSWORD = "com.zhangkongapp.joke.bamenshenqi.password"

        /**
         * 系统用户的手机信息
         */
        const val KEY_TEL = "com.zhangkongapp.joke.bamenshenqi.tel"

        /**
         * 系统用户的电子邮箱信息
         */
        const val KEY_EMAIL = "com.zhangkongapp.joke.bamenshenqi.email"

        /**
         * 系统用户的platformid信息
         */
        const val KEY_PLATFORMID = "com.zhangkongapp.joke.bamenshenqi.platformid"

        /**
         * 系统用户的boxChannel信息
         */
        const val KEY_BOXCHANNEL = "com.zhangkongapp.joke.bamenshenqi.boxchannel"

        /**
         * 系统用户的updUsername是否修改
         */
        const val KEY_UPDUSERNAME = "com.zhangkongapp.joke.bamenshenqi.updUsername"

        /**
         * 系统用户昵称信息
         */
        const val KEY_NICKNAME = "com.zhangkongapp.joke.bamenshenqi.nickname"

        /**
         * 系统用户的性别信息
         */
        const val KEY_SEX = "com.zhangkongapp.joke.bamenshenqi.sex"

        /**
         * 系统用户的性别name信息
         */
        const val KEY_SEX_NAME = "com.zhangkongapp.joke.bamenshenqi.sexName"

        /**
         * 系统用户的生日信息
         */
        const val KEY_BIRTHDAY = "com.zhangkongapp.joke.bamenshenqi.birthday"

        /**
         * 系统用户的头像图片id信息
         */
        const val KEY_HEADPORTRAIT = "com.zhangkongapp.joke.bamenshenqi.headPortrait"

        /**
         * 系统用户的消费金额信息
         */
        const val KEY_MONEY = "com.zhangkongapp.joke.bamenshenqi.money"

        /**
         * 系统用户的消费消耗积分信息
         */
        const val KEY_POINTS = "com.zhangkongapp.joke.bamenshenqi.points"

        /**
         * 系统用户的登陆状态信息
         */
        const val KEY_LOGIN_STATUS = "com.zhangkongapp.joke.bamenshenqi.loginStatus"

        /**
         * token失效
         */
        const val KEY_TOKEN_IS_FAIL = "com.zhangkongapp.joke.bamenshenqi.tokenisfail"

        /**
         * 系统用户的安装application的状态
         */
        const val KEY_INSATLLAPPLIST = "com.zhangkongapp.joke.bamenshenqi.installapplist"

        /**
         * 用户每天分享的次数限制\任务
         *
         */
        const val KEY_USERTASKTIMES = "com.zhangkongapp.joke.bamenshenqi.usertasktimes"

        /**
         * 用户的经验时间
         */
        const val KEY_EXPERIENCETIME = "com.zhangkongapp.joke.bamenshenqi.experiencetime"

        /**
         * 用户每天通过分享获得赠送奖励领取上限
         */
        const val KEY_UPLIMIT = "com.zhangkongapp.joke.bamenshenqi.uplimit"

        /**
         * 用户通知消息
         */
        const val KEY_NOTRECEIVEDRECORDNUM = "com.zhangkongapp.joke.bamenshenqi.notReceivedRecordNum"

        /**
         * 是否签到
         */
        const val KEY_SIGN_STATUS = "com.zhangkongapp.joke.bamenshenqi.singStatus"

        /**
         * 未读回复消息状态
         */
        const val KEY_UNREADREPLY_STATUS = "com.zhangkongapp.joke.bamenshenqi.unReadReplyStatus"

        /**
         * 未读回复消息个数
         */
        const val KEY_UNREADREPLY_COUNT = "com.zhangkongapp.joke.bamenshenqi.unReadReplyCount"

        /**
         * 是否有管理权利
         */
        const val KEY_MANAGE_STATUS = "com.zhangkongapp.joke.bamenshenqi.manageStatus"

        /**
         * 判断是弹出是否有侧滑
         */
        const val KEY_SLIDING_STATUS = "com.zhangkongapp.joke.bamenshenqi.slidingStatus"

        /**
         * Used only by putShowBuyCard and isShowBuyCard. It is not a field of the object and is
         * not removed by clearSystemUserCache.
         */
        const val KEY_BMCARDSTATUS = "com.zhangkongapp.joke.bamenshenqi.bmcardstatus"

        /**
         * 用户体验云电脑红点
         */
        const val KEY_CLOUD_COMPUTER = "com.zhangkongapp.joke.bamenshenqi.cloudComputer"

        /**
         * 用户头像地址
         */
        const val KEY_HEADURL = "com.zhangkongapp.joke.bamenshenqi.headUrl"

        /**
         * Storage key for the private userShareTimes field.
         */
        const val KEY_USERSHARETIMES = "com.zhangkongapp.joke.bamenshenqi.userShareTimes"

        /**
         * 用户回收价格
         */
        const val KEY_CHARGEPROPORTION = "com.zhangkongapp.joke.bamenshenqi.chargeProportion"

        /**
         * 个人中心新功能小红点
         */
        const val KEY_NEW_FUNCTION_RED_POINT = "com.zhangkongapp.joke.bamenshenqi.new_function_read_point"

        /**
         * 活动签到积分信息
         */
        const val KEY_SIGNPOINTS = "com.zhangkongapp.joke.bamenshenqi.signpoints"


        /**
         * 代充比例
         */
        const val KEY_INSTEADOFUPLOAD = "com.zhangkongapp.joke.bamenshenqi.insteadOfUpload"

        /**
         * 最小提现额度
         */
        const val KEY_MINIMUM_SUM = "com.zhangkongapp.joke.bamenshenqi.minimum_sum"

        /**
         * 账号状态
         */
        const val KEY_ACCOUNTRECYCLE = "com.zhangkongapp.joke.bamenshenqi.accountRecycle"

        /**
         * 是否实名认证
         */
        const val KEY_REALNAME_AUTHENTICATION = "com.zhangkongapp.joke.bamenshenqi.realNameAuthentication"

        /**
         * 是否绑定微信
         */
        const val KEY_WECHATSTATUS = "com.zhangkongapp.joke.bamenshenqi.wechatStatus"

        /**
         * 是否绑定QQ
         */
        const val KEY_QQSTATUS = "com.zhangkongapp.joke.bamenshenqi.qqStatus"

        /**
         * 是否绑定新浪
         */
        const val KEY_SINASTATUS = "com.zhangkongapp.joke.bamenshenqi.sinaStatus"

        /**
         * 播放启动广告的弹窗
         */
        const val KEY_ISSHOWDIALOG = "com.zhangkongapp.joke.bamenshenqi.isShowDialog"

        /**
         * 播放周期广告的弹窗
         */
        const val KEY_ISSHOWRECURRINGDIALOG = "com.zhangkongapp.joke.bamenshenqi.isShowRecurringDialog"

        /**
         * 新的实名认证状态
         */
        const val KEY_COMMON_REAL_NAME_STATUS = "com.zhangkongapp.joke.bamenshenqi.commonRealNameStatus"

        /**
         * 新的实名认证类型
         */
        const val KEY_COMMON_REAL_NAME_TYPE = "com.zhangkongapp.joke.bamenshenqi.commonRealNameType"

        /**
         * 折扣或优惠习惯
         */
        const val KEY_DISCOUNTPLAN = "com.zhangkongapp.joke.bamenshenqi.discountPlan"

        /**
         * 联系方式
         */
        const val KEY_CONTACT_INFORMATION = "com.zhangkongapp.joke.bamenshenqi.contactInformation"

        /**
         * Identifier keys. clearSystemUserCache never removes these, nor KEY_USER_AGENT or
         * KEY_IMEI, so they stay across sign-out.
         */
        const val KEY_OAID = "com.zhangkongapp.joke.bamenshenqi.bamenOaid"

        const val KEY_VAID = "com.zhangkongapp.joke.bamenshenqi.bamenVaid"

        const val KEY_AAID = "com.zhangkongapp.joke.bamenshenqi.bamenAaid"

        /**
         * 用户标识
         */
        const val KEY_USER_AGENT = "com.zhangkongapp.joke.bamenshenqi.userAgent"

        const val UPDATED = 2

        /**
         * Uses a different prefix from every other key here, so a bulk change to that shared
         * prefix would not touch it.
         */
        const val KEY_IMEI = "com.huanxing.sbtools.Imei"

        /**
         * 每次读取时从本地存储重新填充缓存对象
         */
        @JvmStatic
        val systemUserCache: SystemUserCache?
            get() {
                // Created on the first read and reused after that. Every caller gets the same
                // object, so a later read by any caller overwrites fields that another caller
                // changed without saving them.
                if (cache == null) {
                    cache = SystemUserCache()
                }
                // Every field except ucUrl is reloaded from storage on each access. For example,
                // if the object held money 10 and putMoney(50) ran, the next systemUserCache.money
                // is 50.
                cache?.imei = SpUtils.getString(KEY_IMEI)
                cache?.oaid = SpUtils.getString(KEY_OAID)
                cache?.vaid = SpUtils.getString(KEY_VAID)
                cache?.aaid = SpUtils.getString(KEY_AAID)
                cache?.userAgent = SpUtils.getString(KEY_USER_AGENT)
                cache?.token = SpUtils.getString(KEY_TOKEN)
                cache?.auth = SpUtils.getString(KEY_AUTH)
                // When SpUtils returns null for a numeric key, meaning no stored value, the elvis
                // operator turns it into 0. Booleans and strings are taken exactly as SpUtils
                // returns them.
                cache?.id = SpUtils.getLong(KEY_ID) ?: 0
                cache?.userName = SpUtils.getString(KEY_USERNAME)
                cache?.password = SpUtils.getString(KEY_PASSWORD)
                cache?.tel = SpUtils.getString(KEY_TEL)
                cache?.email = SpUtils.getString(KEY_EMAIL)
                cache?.platformid = SpUtils.getInt(KEY_PLATFORMID) ?: 0
                cache?.boxchannel = SpUtils.getString(KEY_BOXCHANNEL)
                cache?.updUsername = SpUtils.getInt(KEY_UPDUSERNAME) ?: 0
                cache?.nikeName = SpUtils.getString(KEY_NICKNAME)
                cache?.sex = SpUtils.getString(KEY_SEX)
                cache?.sexName = SpUtils.getString(KEY_SEX_NAME)
                cache?.birthday = SpUtils.getString(KEY_BIRTHDAY)
                cache?.headPortrait = SpUtils.getString(KEY_HEADPORTRAIT)
                cache?.money = SpUtils.getInt(KEY_MONEY) ?: 0
                cache?.points = SpUtils.getInt(KEY_POINTS) ?: 0
                // loginStatus comes only from KEY_LOGIN_STATUS. It is not derived from whether a
                // token is stored.
                cache?.loginStatus = SpUtils.getBoolean(KEY_LOGIN_STATUS)
                cache?.upLimit = SpUtils.getInt(KEY_UPLIMIT) ?: 0
                cache?.userTaskTimes = SpUtils.getInt(KEY_USERTASKTIMES) ?: 0
                cache?.experienceTime = SpUtils.getInt(KEY_EXPERIENCETIME)?:0
                cache?.notReceivedRecordNum = SpUtils.getInt(KEY_NOTRECEIVEDRECORDNUM) ?: 0
                cache?.sign = SpUtils.getBoolean(KEY_SIGN_STATUS)
                cache?.unReadReply = SpUtils.getBoolean(KEY_UNREADREPLY_STATUS)
                cache?.unReadReplyCount = SpUtils.getBoolean(KEY_UNREADREPLY_COUNT)
                // managestatus and slidingstatus are loaded here, but putSystemUserCache does not
                // write them; only putManageSattus and putSlidingSattus set their keys.
                cache?.managestatus = SpUtils.getBoolean(KEY_MANAGE_STATUS)
                cache?.slidingstatus = SpUtils.getBoolean(KEY_SLIDING_STATUS)
                cache?.headUrl = SpUtils.getString(KEY_HEADURL)
                cache?.userShareTimes = SpUtils.getInt(KEY_USERSHARETIMES) ?: 0
                cache?.chargeProportion = SpUtils.getString(KEY_CHARGEPROPORTION)
                cache?.insteadOfUpload = SpUtils.getInt(KEY_INSTEADOFUPLOAD) ?: 0
                cache?.accountRecycle = SpUtils.getInt(KEY_ACCOUNTRECYCLE) ?: 0
                cache?.minimum_sum = SpUtils.getInt(KEY_MINIMUM_SUM) ?: 0
                cache?.realNameAuthentication = SpUtils.getInt(KEY_REALNAME_AUTHENTICATION) ?: 0
                cache?.wechatStatus = SpUtils.getInt(KEY_WECHATSTATUS) ?: 0
                cache?.qqStatus = SpUtils.getInt(KEY_QQSTATUS) ?: 0
                cache?.sinaStatus = SpUtils.getInt(KEY_SINASTATUS) ?: 0
                cache?.isShowDialog = SpUtils.getBoolean(KEY_ISSHOWDIALOG)
                cache?.isShowRecurringDialog = SpUtils.getBoolean(KEY_ISSHOWRECURRINGDIALOG)
                cache?.commonModuleRealNameStatus = SpUtils.getInt(KEY_COMMON_REAL_NAME_STATUS) ?: 0
                cache?.commonModuleRealNameType = SpUtils.getInt(KEY_COMMON_REAL_NAME_TYPE) ?: 0
                cache?.discountPlan = SpUtils.getInt(KEY_DISCOUNTPLAN) ?: 0
                cache?.contactInformation = SpUtils.getString(KEY_CONTACT_INFORMATION)
                // The return type is nullable, but the branch at the top has already assigned
                // cache before the reloads.
                return cache
            }

        /**
         * Reads storage directly and leaves the shared instance untouched; vaid, getAaid,
         * userAgent and imei below work the same way.
         */
        @JvmStatic
        val oaid: String
            get() = SpUtils.getString(KEY_OAID)

        val vaid: String?
            get() = SpUtils.getString(KEY_VAID)

        /**
         * Both null and empty become "", so null is never handed to storage for this key.
         */
        fun putOaid(oaid: String?) {
            SpUtils.putString(
                KEY_OAID,
                if (TextUtils.isEmpty(oaid)) "" else oaid
            )
        }

        /**
         * Normalizes the value the same way as putOaid.
         */
        fun putVaid(vaid: String?) {
            SpUtils.putString(
                KEY_VAID,
                if (TextUtils.isEmpty(vaid)) "" else vaid
            )
        }

        fun getAaid(): String? {
            return SpUtils.getString(KEY_AAID)
        }

        /**
         * Normalizes the value the same way as putOaid.
         */
        fun putAaid(aaid: String?) {
            SpUtils.putString(
                KEY_AAID,
                if (TextUtils.isEmpty(aaid)) "" else aaid
            )
        }

        val userAgent: String?
            get() = SpUtils.getString(KEY_USER_AGENT)

        /**
         * Normalizes the value the same way as putOaid, turning null or empty into "".
         */
        fun putUserAgent(userAgent: String?) {
            SpUtils.putString(KEY_USER_AGENT, if (TextUtils.isEmpty(userAgent)) "" else userAgent)
        }

        val imei: String?
            get() = SpUtils.getString(KEY_IMEI)

        @JvmStatic
        fun putImei(imei: String?) {
            // Passes the value through unchanged, null included.
            SpUtils.putString(KEY_IMEI, imei)
        }

        /**
         * Derives the failure flag from the token itself. putToken(null) or putToken("") makes
         * tokenIsFail return true, and putToken("abc") makes it return false. The flag is written
         * first, then the token.
         */
        fun putToken(token: String?) {
            SpUtils.putBoolean(KEY_TOKEN_IS_FAIL, TextUtils.isEmpty(token))
            SpUtils.putString(KEY_TOKEN, token)
        }

        /**
         * Sets only the flag and leaves the stored token as it is. This lets the flag disagree
         * with the token, for example marking a non-empty token as failed.
         */
        @JvmStatic
        fun putTokenStatus(isFail: Boolean) {
            SpUtils.putBoolean(KEY_TOKEN_IS_FAIL, isFail)
        }

        fun putAuth(authority: String?) {
            SpUtils.putString(KEY_AUTH, authority)
        }

        /**
         * The id is read back with getLong. clearSystemUserCache does not remove it.
         */
        fun putId(id: Long) {
            SpUtils.putLong(KEY_ID, id)
        }

        /**
         * The username also survives clearSystemUserCache, and whether it is empty decides which
         * message tokenIsFail shows.
         */
        fun putUsername(username: String?) {
            SpUtils.putString(KEY_USERNAME, username)
        }

        /** The password is not kept on the device: this clears one stored before. */
        fun putPassword(password: String?) {
            SpUtils.removeKey(KEY_PASSWORD)
        }

        fun putTel(tel: String?) {
            SpUtils.putString(KEY_TEL, tel)
        }

        fun putEmail(email: String?) {
            SpUtils.putString(KEY_EMAIL, email)
        }

        fun putPlatfirmId(platformId: Int) {
            SpUtils.putInt(KEY_PLATFORMID, platformId)
        }

        fun putBoxChannel(boxChannel: String?) {
            SpUtils.putString(KEY_BOXCHANNEL, boxChannel)
        }

        fun putUpdUsername(updUsername: Int) {
            SpUtils.putInt(KEY_UPDUSERNAME, updUsername)
        }

        fun putNickname(nickname: String?) {
            SpUtils.putString(KEY_NICKNAME, nickname)
        }

        fun putSex(sex: String?) {
            SpUtils.putString(KEY_SEX, sex)
        }

        fun putSexName(sexName: String?) {
            SpUtils.putString(KEY_SEX_NAME, sexName)
        }

        fun putBirthday(birthday: String?) {
            SpUtils.putString(KEY_BIRTHDAY, birthday)
        }

        fun putMoney(money: Int) {
            SpUtils.putInt(KEY_MONEY, money)
        }

        fun putPoints(points: Int) {
            SpUtils.putInt(KEY_POINTS, points)
        }

        fun putHeadPortrait(headPortrait: String?) {
            SpUtils.putString(KEY_HEADPORTRAIT, headPortrait)
        }

        /**
         * Written separately from the token; nothing in these methods ties the login flag to the
         * token keys.
         */
        fun putLoginStatus(isLoginSuccess: Boolean) {
            SpUtils.putBoolean(KEY_LOGIN_STATUS, isLoginSuccess)
        }

        /**
         * Not a field of the object, and it survives clearSystemUserCache.
         */
        fun putAppListPermission(hasPermission: Boolean) {
            SpUtils.putBoolean(
                KEY_INSATLLAPPLIST, hasPermission
            )
        }

        fun getAppListPermission(): Boolean {
            return SpUtils.getBoolean(KEY_INSATLLAPPLIST)
        }

        fun putUpLimit(upLimit: Int) {
            SpUtils.putInt(KEY_UPLIMIT, upLimit)
        }

        fun putChargeProportion(chargeProportion: String?) {
            SpUtils.putString(KEY_CHARGEPROPORTION, chargeProportion)
        }

        fun putUserTaskTimes(usertasktimes: Int) {
            SpUtils.putInt(KEY_USERTASKTIMES, usertasktimes)
        }

        fun putExperienceTime(experiencetime: Int) {
            SpUtils.putInt(KEY_EXPERIENCETIME, experiencetime)
        }

        fun putNotReceivedRecordNum(notReceivedRecordNum: Int) {
            SpUtils.putInt(KEY_NOTRECEIVEDRECORDNUM, notReceivedRecordNum)
        }

        fun putSignStatus(sign: Boolean) {
            SpUtils.putBoolean(KEY_SIGN_STATUS, sign)
        }

        fun putUnReadReply(unReadReply: Boolean) {
            SpUtils.putBoolean(KEY_UNREADREPLY_STATUS, unReadReply)
        }

        fun putUnReadReplyCount(unReadReplyCount: Boolean) {
            SpUtils.putBoolean(KEY_UNREADREPLY_COUNT, unReadReplyCount)
        }

        fun putManageSattus(managestatus: Boolean) {
            SpUtils.putBoolean(KEY_MANAGE_STATUS, managestatus)
        }

        fun putSlidingSattus(slidingstatus: Boolean) {
            SpUtils.putBoolean(KEY_SLIDING_STATUS, slidingstatus)
        }

        /**
         * clearSystemUserCache does not remove KEY_MANAGE_STATUS, so this is the only method here
         * that clears it.
         */
        fun clearManagestatus() {
            SpUtils.removeKey(KEY_MANAGE_STATUS)
        }

        fun putHeadUrl(headUrl: String?) {
            SpUtils.putString(KEY_HEADURL, headUrl)
        }

        fun putUserShareTimes(userShareTimes: Int) {
            SpUtils.putInt(KEY_USERSHARETIMES, userShareTimes)
        }

        fun putInsteadOfUpload(insteadOfUpload: Int) {
            SpUtils.putInt(KEY_INSTEADOFUPLOAD, insteadOfUpload)
        }

        fun putMinimum_sum(minimumSum: Int) {
            SpUtils.putInt(KEY_MINIMUM_SUM, minimumSum)
        }

        fun putAccountRecycle(accountRecycle: Int) {
            SpUtils.putInt(KEY_ACCOUNTRECYCLE, accountRecycle)
        }


        /**
         * 设置不是第一次进入云电脑
         *
         * @param isNotFirstOpenCloud true 已经第二次呢进入云电脑 false 第一次进入云电脑
         */
        fun setNotFirstOpenCloud(isNotFirstOpenCloud: Boolean) {
            SpUtils.putBoolean(KEY_CLOUD_COMPUTER, isNotFirstOpenCloud)
        }

        /**
         * 启动云电脑时 是第一次呢 还是第二次第三次哦
         */
        fun isNotFirstOpenCloud(): Boolean {
            return SpUtils.getBoolean(KEY_CLOUD_COMPUTER)
        }

        fun putRealNameAuthentication(realName: Int) {
            SpUtils.putInt(KEY_REALNAME_AUTHENTICATION, realName)
        }

        fun putWeChatStatus(weChatStatus: Int) {
            SpUtils.putInt(KEY_WECHATSTATUS, weChatStatus)
        }

        fun putQQStatus(qqStatus: Int) {
            SpUtils.putInt(KEY_QQSTATUS, qqStatus)
        }

        fun putSINAStatus(sinaStatus: Int) {
            SpUtils.putInt(KEY_SINASTATUS, sinaStatus)
        }

        /**
         * 清除用户的缓存
         */
        fun clearSystemUserCache() {
            // Removes the account keys but keeps id, username, nickname, the manage flag, the
            // token failure flag, chargeProportion, insteadOfUpload, minimum_sum, accountRecycle,
            // both dialog flags, the identifiers, the user agent and the standalone flags.
            // Afterwards systemUserCache still returns the old id and username, and tokenIsFail
            // answers from whatever flag was last written. The in-memory object is not touched
            // here, but the next getter read reloads it.
            SpUtils.removeKey(KEY_TOKEN)
            SpUtils.removeKey(KEY_AUTH)
            SpUtils.removeKey(KEY_PASSWORD)
            SpUtils.removeKey(KEY_TEL)
            SpUtils.removeKey(KEY_EMAIL)
            SpUtils.removeKey(KEY_PLATFORMID)
            SpUtils.removeKey(KEY_BOXCHANNEL)
            SpUtils.removeKey(KEY_UPDUSERNAME)
            SpUtils.removeKey(KEY_SEX)
            SpUtils.removeKey(KEY_BIRTHDAY)
            SpUtils.removeKey(KEY_HEADPORTRAIT)
            SpUtils.removeKey(KEY_MONEY)
            SpUtils.removeKey(KEY_POINTS)
            SpUtils.removeKey(KEY_LOGIN_STATUS)
            SpUtils.removeKey(KEY_UPLIMIT)
            SpUtils.removeKey(KEY_USERTASKTIMES)
            SpUtils.removeKey(KEY_EXPERIENCETIME)
            SpUtils.removeKey(KEY_SEX_NAME)
            SpUtils.removeKey(KEY_NOTRECEIVEDRECORDNUM)
            SpUtils.removeKey(KEY_SIGN_STATUS)
            SpUtils.removeKey(KEY_UNREADREPLY_STATUS)
            SpUtils.removeKey(KEY_UNREADREPLY_COUNT)
            SpUtils.removeKey(KEY_SLIDING_STATUS)
            SpUtils.removeKey(KEY_HEADURL)
            SpUtils.removeKey(KEY_USERSHARETIMES)
            SpUtils.removeKey(KEY_REALNAME_AUTHENTICATION)
            SpUtils.removeKey(KEY_WECHATSTATUS)
            SpUtils.removeKey(KEY_QQSTATUS)
            SpUtils.removeKey(KEY_SINASTATUS)
            SpUtils.removeKey(KEY_COMMON_REAL_NAME_STATUS)
            SpUtils.removeKey(KEY_COMMON_REAL_NAME_TYPE)
            SpUtils.removeKey(KEY_DISCOUNTPLAN)
            SpUtils.removeKey(KEY_CONTACT_INFORMATION)
        }

        /***
         * 是否展示购卡弹窗
         */
        fun putShowBuyCard(isshowCcard: Boolean) {
            SpUtils.putBoolean(KEY_BMCARDSTATUS, isshowCcard)
        }

        fun isShowBuyCard(): Boolean {
            return SpUtils.getBoolean(KEY_BMCARDSTATUS)
        }

        /**
         * Kept as a string under its own key. It is not a field of the object and is not removed
         * by clearSystemUserCache.
         */
        fun putSignPoints(points: String?) {
            SpUtils.putString(KEY_SIGNPOINTS, points)
        }

        fun getSignPoints(): String? {
            return SpUtils.getString(KEY_SIGNPOINTS)
        }

        fun putCommonRealNameStatus(status: Int) {
            SpUtils.putInt(KEY_COMMON_REAL_NAME_STATUS, status)
        }

        /**
         * Returns SpUtils' result as is, possibly null, whereas the matching field on the shared
         * instance falls back to 0.
         */
        fun getCommonRealNameStatus(): Int? {
            return SpUtils.getInt(KEY_COMMON_REAL_NAME_STATUS)
        }

        fun putCommonRealNameType(type: Int) {
            SpUtils.putInt(KEY_COMMON_REAL_NAME_TYPE, type)
        }

        @JvmStatic
        fun getCommonRealNameType(): Int? {
            return SpUtils.getInt(KEY_COMMON_REAL_NAME_TYPE)
        }

        /**
         * 用户偏好折扣或者优惠
         */
        fun putDiscountPlan(discountPlan: Int) {
            SpUtils.putInt(KEY_DISCOUNTPLAN, discountPlan)
        }

        fun putContactInformation(contactInformation: String?) {
            SpUtils.putString(KEY_CONTACT_INFORMATION, contactInformation)
        }

        /**
         * Writes the object field by field through the put methods above, so their rules apply.
         * putToken also updates the failure flag, putPassword only removes any stored password,
         * and the identifier puts turn null into "". managestatus, slidingstatus and ucUrl are not
         * written.
         */
        fun putSystemUserCache(cache: SystemUserCache) {
            putImei(cache.imei)
            putOaid(cache.oaid)
            putVaid(cache.vaid)
            putAaid(cache.aaid)
            putUserAgent(cache.userAgent)
            putLoginStatus(cache.loginStatus)
            putToken(cache.token)
            putAuth(cache.auth)
            putUsername(cache.userName)
            putPassword(cache.password)
            putId(cache.id)
            putTel(cache.tel)
            putEmail(cache.email)
            putPlatfirmId(cache.platformid)
            putBirthday(cache.birthday)
            putMoney(cache.money)
            putPoints(cache.points)
            putHeadPortrait(cache.headPortrait)
            putSex(cache.sex)
            putSexName(cache.sexName)
            putNickname(cache.nikeName)
            putUpdUsername(cache.updUsername)
            putBoxChannel(cache.boxchannel)
            putExperienceTime(cache.experienceTime)
            putUserTaskTimes(cache.userTaskTimes)
            putUpLimit(cache.upLimit)
            putNotReceivedRecordNum(cache.notReceivedRecordNum)
            putSignStatus(cache.sign)
            putUnReadReply(cache.unReadReply)
            putUnReadReplyCount(cache.unReadReplyCount)
            putHeadUrl(cache.headUrl)
            putUserShareTimes(cache.userShareTimes)
            putChargeProportion(cache.chargeProportion)
            putAccountRecycle(cache.accountRecycle)
            putInsteadOfUpload(cache.insteadOfUpload)
            putMinimum_sum(cache.minimum_sum)
            putRealNameAuthentication(cache.realNameAuthentication)
            putWeChatStatus(cache.wechatStatus)
            putQQStatus(cache.qqStatus)
            putSINAStatus(cache.sinaStatus)
            putIsShowDialog(cache.isShowDialog)
            putIsShowRecurringDialog(cache.isShowRecurringDialog)
            putCommonRealNameStatus(cache.commonModuleRealNameStatus)
            putCommonRealNameType(cache.commonModuleRealNameType)
            putDiscountPlan(cache.discountPlan)
            putContactInformation(cache.contactInformation)
        }

        fun putIsShowDialog(isShowDialog: Boolean) {
            SpUtils.putBoolean(KEY_ISSHOWDIALOG, isShowDialog)
        }

        fun putIsShowRecurringDialog(isShowRecurringDialog: Boolean) {
            SpUtils.putBoolean(KEY_ISSHOWRECURRINGDIALOG, isShowRecurringDialog)
        }

        /**
         * Returns the stored failure flag. When the flag is set, the method also shows a toast and
         * navigates, so it suits a check made just before an action that needs a session.
         */
        fun tokenIsFail(): Boolean {
            val isfail: Boolean = SpUtils.getBoolean(KEY_TOKEN_IS_FAIL)
            return if (isfail) {
                // Reads the whole shared instance just to get userName. A non-empty username,
                // which clearSystemUserCache keeps, shows "your login has expired, please log in
                // again"; otherwise it shows "you are not logged in, please log in first".
                val user = systemUserCache
                if (!TextUtils.isEmpty(user?.userName)) {
                    ToastHelper.showSingleToast(BaseApplication.baseApplication, "您的登录已失效，请重新登录")
                } else {
                    ToastHelper.showSingleToast(BaseApplication.baseApplication, "您还未登录,请先登录")
                }
                // Opens the login route after the toast. The method still returns true, so the
                // caller can stop its action.
                RouteHelper.byPath("/userCenter/LoginActivity")
                true
            } else {
                false
            }
        }

        fun putNewFunctionReadPoint(content: List<String>?) {
            // Stores the list as JSON; getNewFunctionReadPoint parses it back as List<String>
            // using the TypeToken below.
            SpUtils.putString(KEY_NEW_FUNCTION_RED_POINT, GsonHelper.toJson(content))
        }

        fun getNewFunctionReadPoint(): List<String> {
            // Falls back to "" when the key is absent.
            val json = SpUtils.getString(KEY_NEW_FUNCTION_RED_POINT, "")
            // Empty input or a parse failure ends as null, caught here, so the caller always
            // receives a list. A stored ["a","b"] gives two entries; nothing stored or bad data
            // gives an empty mutable list.
            val list: List<String>? = try {
                val type = object : TypeToken<List<String>>() {}.type
                GsonHelper.gson.fromJson<List<String>>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return list ?: mutableListOf()
        }
    }
}
