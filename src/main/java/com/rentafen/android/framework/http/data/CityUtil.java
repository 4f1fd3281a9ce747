/*
 * Helpers that get a city's index letter from its pinyin, falling back to CityConsts.ERROR.
 */
package com.rentafen.android.framework.http.data;

import android.text.TextUtils;

public class CityUtil {

    /**
     * 根据city对象返回城市名首字母，如 “石家庄” 返回“S”
     */
    public static String getNameFirstLetter(WCity city) {
        if (city == null)
            return CityConsts.ERROR;
        String firstLetter = CityConsts.ERROR;

        // Pinyin "beijing" gives "B". A null city, a null getCt(), or a null or empty pinyin gives
        // "#".
        if (city.getCt() != null && city.getCt().getPinyin() != null && !CityUtil.isFirsrLetterError(city.getCt().getPinyin())) {
            firstLetter = city.getCt().getPinyin().toUpperCase().substring(0, 1);
        }
        return firstLetter;
    }

    /**
     * 根据city对象返回城市名首字母是否正常
     */
    public static boolean isFirsrLetterError(String pinyin) {
        // Returns true for the error case, when the pinyin is null or empty.
        return TextUtils.isEmpty(pinyin);
    }


}
