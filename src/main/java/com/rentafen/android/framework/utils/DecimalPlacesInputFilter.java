/*
 * Limits typed text to decimalPlaces digits after the decimal point by rebuilding the text as it
 * would be after each edit.
 */
package com.rentafen.android.framework.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalPlacesInputFilter implements InputFilter {

    private int decimalPlaces;

    public DecimalPlacesInputFilter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String deleteStr = dest.toString();
        if(deleteStr.length() == 0 && ".".equals(source)){
           return "0.";
        }
        String resultStr = deleteStr.substring(0, dstart) + source.subSequence(start, end) + deleteStr.substring(dend);
        if (resultStr.contains(".")) {
            String[] arr = resultStr.split("\\.");
            if (arr.length > 1 && arr[1].length() > decimalPlaces) {
                return "";
            }
        }

        return null;
    }
}
