package ad.sdk.dialog.bean

/**
 * The ad config the server sends (GET getConfigNew3, AES text): {"code":0,"data":{...}}; code other
 * than 0 is a failure. Parsed with Gson, so every field has a default.
 */
class AdConfig {
    var code = 0
    var data: ConfigData = ConfigData()

    /**
     * App ids and slot ids per platform (csj, gdt, ks; gm = GroMore mediation, jhg = GDT mediation),
     * the platform order of each ad kind ("g", "c", "k"), the platform weights, switches and sizes (dp).
     */
    class ConfigData {
        // app ids, slot ids (ks slot ids are numbers as text)
        var name = ""; var csjAppid = ""; var csjAppname = ""; var gdtAppid = ""
        var ksAppid = ""; var ksAppname = ""; var gmAppId = ""; var gmAppName = ""
        var jhgAppId = ""; var csjKaiping = ""; var ksKaiping = ""; var gdtKaipingid = ""
        var gmKaipingId = ""; var jhgKaipingId = ""; var csjKaipingYuansheng = ""; var gdtKaipingYuansheng = ""
        var gmKaipingYuanshengId = ""; var jhgKaipingYuanshengId = ""; var csjYuanshengheng = ""; var ksYuanshengheng = ""
        var gdtYuanshengheng = ""; var gmYuanshengId = ""; var jhgYuanshengId = ""; var csjChapingYuansheng = ""
        var ksChapingYuansheng = ""; var gdtChapingYuansheng = ""; var gmChapingYuanshengId = ""; var jhgChapingYuanshengId = ""
        var csjChaping = ""; var ksChaping = ""; var gdtChaping = ""; var gmChapingId = ""
        var jhgChapingId = ""; var csjBanner = ""; var ksBanner = ""; var gdtBanner = ""
        var gmBannerId = ""; var jhgBannerId = ""; var csjJili = ""; var ksJili = ""
        var gdtJili = ""; var gmJiliId = ""; var jhgJiliId = ""; var csjShipin = ""
        var ksShipin = ""; var gdtShipin = ""; var gmShipinId = ""; var jhgShipinId = ""
        var gdtDraw = ""; var gmDrawId = ""
        // platform order per ad kind: "g", "c" or "k"
        var kaiping1 = ""; var kaiping2 = ""; var kaiping3 = ""; var kaipingYuansheng1 = ""; var kaipingYuansheng2 = ""; var kaipingYuansheng3 = ""
        var yuansheng1 = ""; var yuansheng2 = ""; var yuansheng3 = ""; var chaping1 = ""; var chaping2 = ""; var chaping3 = ""
        var banner1 = ""; var banner2 = ""; var banner3 = ""; var jili1 = ""; var jili2 = ""; var jili3 = ""
        var shipin1 = ""; var shipin2 = ""; var shipin3 = ""
        // platform weights per ad kind
        var kaipingGdt = 0; var kaipingCsj = 0; var kaipingKs = 0; var kaipingYuanshengGdt = 0; var kaipingYuanshengCsj = 0; var kaipingYuanshengKs = 0
        var yuanshengGdt = 0; var yuanshengCsj = 0; var yuanshengKs = 0; var chapingGdt = 0; var chapingCsj = 0; var chapingKs = 0
        var bannerGdt = 0; var bannerCsj = 0; var bannerKs = 0; var jiliGdt = 0; var jiliCsj = 0; var jiliKs = 0
        var shipinGdt = 0; var shipinCsj = 0; var shipinKs = 0
        // ad type weights, switches
        var kaipingKaiping = 0; var kaipingYuansheng = 0; var chapingYuansheng2 = 0; var chapingYuansheng3 = 0
        var gmChapingYuansheng = 0; var gmChapingChaping = 0; var gmKaipingKaiping = 0; var gmKaipingYuansheng = 0
        var jhgChapingYuansheng = 0; var jhgChapingChaping = 0; var jhgKaipingKaiping = 0; var jhgKaipingYuansheng = 0
        var isChapingYuansheng = 0; var jhgIsChapingYuansheng = 0; var gmIsChapingYuansheng = 0; var isKaipingYuanshengg = 0
        var gmIsKaipingYuansheng = 0; var jhgIsKaipingYuansheng = 0; var kaiPingYuanShengLeiXing = 0; var kaiPingLeiXing = 0
        var istongji = 0
        var version = 0L
        // sizes in dp
        var daxiaoTanchuangX = 0f; var daxiaoKaipingYuanshengKuanC = 0f; var daxiaoKaipingYuanshengGaoC = 0f
        var daxiaoKaipingYuanshengKuanG = 0f; var daxiaoKaipingYuanshengGaoG = 0f
    }
}
