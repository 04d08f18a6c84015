package common.pinyin.text.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/** Chinese text to upper-case pinyin (over pinyin4j). */
object PinyinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /** Each Chinese character as its pinyin, other characters as they are, joined by [separator]. */
    @JvmStatic
    fun toPinyin(str: String, separator: String): String {
        val out = StringBuilder()
        str.forEachIndexed { i, c ->
            val py = try { PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() } catch (e: Exception) { null }
            out.append(py ?: c.toString())
            if (i < str.length - 1) out.append(separator)
        }
        return out.toString()
    }
}
