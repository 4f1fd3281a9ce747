package com.rentafen.workbench.module.contacts.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 *
 * 需要依赖工具类：pinyin4j
 */

public class PinyinUtils {

    /**
     * 汉字转为 混文拼音
     *
     * @param inputString 待转换的 汉字语句
     * @return 拼音
     */
    public static String toPinyin(String inputString) {

        //定义输出类型
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //输出小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //无音调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //带v
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Throws on null input. Only leading and trailing whitespace is removed; inner spaces are
        // copied through.
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                // Only characters in U+4E00 to U+9FA5 with a reading are converted. Other characters
                // are appended unchanged, e.g. "王A1" becomes "wanga1".
                if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // Only the first reading is used, and syllables are joined with no separator.
                    // For example, "王小明" becomes "wangxiaoming".
                    output = output + (temp != null ? temp[0] : Character.toString(curchar));
                } else {
                    output += Character.toString(curchar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If this exception occurs, the pinyin built so far is returned instead of the whole
            // string.
            e.printStackTrace();
        }
        return output;
    }

}
