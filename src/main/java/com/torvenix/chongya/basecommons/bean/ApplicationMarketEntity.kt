package com.torvenix.chongya.basecommons.bean

/** An app store the app can send the user to (cached in ACache "market_list"). */
class ApplicationMarketEntity {
    var storePackageName: String = ""
    var bamenPackageName: String = ""
}
