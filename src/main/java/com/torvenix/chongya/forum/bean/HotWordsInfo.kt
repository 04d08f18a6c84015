/*
 * Holds one hot word, with a mutable id that starts at zero.
 */
package com.torvenix.chongya.forum.bean

class HotWordsInfo(var word: String) {
    var id = 0
}
