package com.torvenix.chongya.basecommons.bean

/** A server reply whose fields the app does not read. */
class BmUserIDInfo
