/*
 * Returns the upper-case first letter of a city's pinyin, or CityConsts.ERROR when none can be
 * taken.
 */
package com.rentafen.android.gatherer.http.data;

import android.text.TextUtils;

public class CityUtil {

    /**
     * Returns "#" when the city, getCt() or its pinyin is null or the pinyin is empty; otherwise
     * "beijing", for example, gives "B".
     */
    public static String getNameFirstLetter(WCity city) {
        if (city == null) {
            return CityConsts.ERROR;
        }else if (city.getCt() == null || city.getCt().getPinyin() == null) {
            return CityConsts.ERROR;
        } else if (isFirsrLetterError(city.getCt().getPinyin())) {
            return CityConsts.ERROR;
        }

        return city.getCt().getPinyin().toUpperCase().substring(0, 1);
    }

    public static boolean isFirsrLetterError(String firstLetter) {
        return TextUtils.isEmpty(firstLetter) ? true : false;
    }

}
