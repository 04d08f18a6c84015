package com.torvenix.chongya.forum.bean

/** A hit of the fuzzy game search. */
class FuzzySearchInfo {
    var name: String? = null
}
