package com.rentafen.android.framework.utils;

public class FormatUtil {

    /**
     * Null, empty or non-numeric input returns 0, which cannot be told apart from a real 0.
     */
    public static int parseInt(String numberString){
        int number = 0;
        try {
            number =  Integer.valueOf(numberString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Reads a number that may have decimals, such as "85.5", and drops the fraction (85); an int
     * because the callers also pass it on as an int. Null, empty or non-numeric input returns 0.
     */
    public static int parseNumber(String numberString){
        int number = 0;
        try {
            number = (int) Double.parseDouble(numberString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static long parseLong(String numberString){
        long number = 0;
        try {
            number =  Long.valueOf(numberString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

}
