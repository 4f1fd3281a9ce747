/*
 * Converts Chinese text to pinyin with pinyin4j, either as full lowercase syllables without tones
 * or as one initial letter per character. Both methods walk the text character by character and
 * keep non-Chinese characters as they are. getFirstSpell then strips every non-word character from
 * its result.
 */
package com.rentafen.android.gatherer.module.contacts.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Each character in U+4E00–U+9FA5 with a reading becomes its pinyin, lowercase and without tone; every other
     * character is copied as is. Example: "张三" gives "zhangsan".
     */
    public static String getPingYin(String src) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 输出小写英文字母
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不输出音调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);// 特殊音标
        char[] t1;
        // Trimming means leading and trailing whitespace never reaches the output; a null src
        // throws here.
        t1 = src.trim().toCharArray();
        String[] t2;
        String t4 = "";
        try {
            for (char t : t1) {
                // 判断是否为汉字字符
                if (Character.toString(t).matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t, format);
                    // When a character has several readings, only the first one pinyin4j returns
                    // is used.
                    t4 += t2 != null ? t2[0] : Character.toString(t);
                } else {
                    t4 += Character.toString(t);
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return t4;
    }
    
    /**
     * Builds initials. Any char above 128 becomes the first letter of its first reading, or is
     * dropped when pinyin4j has none, and other chars are kept. Finally \W removes everything
     * except ASCII letters, digits and underscore. Example: "张三 A-1" gives z and s, then " A-1" is
     * appended, and the filter leaves "zsA1".
     */
    public static String getFirstSpell(String chinese) {  
        StringBuffer pybf = new StringBuffer();  
        char[] arr = chinese.toCharArray();  
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();  
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);  
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  
        for (char curchar : arr) {  
            if (curchar > 128) {  
                try {  
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);  
                    if (temp != null) {  
                        pybf.append(temp[0].charAt(0));  
                    }  
                } catch (BadHanyuPinyinOutputFormatCombination e) {  
                    // A format error here skips only the current character, and the loop goes on
                    // with the next.
                    e.printStackTrace();  
                }  
            } else {  
                pybf.append(curchar);  
            }  
        }  
        return pybf.toString().replaceAll("\\W", "").trim();  
    } 
}
