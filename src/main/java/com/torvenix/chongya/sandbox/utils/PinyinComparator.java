/*
 * Orders SandboxAppInfo items by their letters string, putting "@" first and "#" last, with
 * everything else in String.compareTo order.
 */
package com.torvenix.chongya.sandbox.utils;

import sandbox.install.SandboxAppInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SandboxAppInfo> {

    @Override
    public int compare(SandboxAppInfo o1, SandboxAppInfo o2) {
        //按首字母排序，"@"排在最前，"#"排在最后
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            // This is reached only when neither side is "@" or "#"; for example, "A" against "C"
            // gives a negative value.
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
