/*
 * Shortens a digit string of five or more characters to its count of ten-thousands with one
 * rounded decimal and a trailing w, so "123456" gives "12.3w"; shorter strings are returned
 * unchanged.
 */
package com.meltavex.mobile.android.discover.weekstar;

public class GiftNumFormatUtil
{

    public static String formatGiftNum(String giftNum)
    {
        if(giftNum.length() < 5){
            return giftNum;
        } else {
            int numLength = giftNum.length();
            
            int intNum = Integer.parseInt(giftNum.substring(0, numLength - 4));
            byte tensDigit = (byte)(giftNum.charAt(numLength - 4) - '0');
            
            char hundredsStr = (char)(giftNum.charAt(numLength - 3) - '0');
            // The next digit rounds half up: "129600" has 9 followed by 6, which gives 10 and so
            // "13w".
            if(hundredsStr > 4){
                tensDigit = (byte)(tensDigit + (byte)1);
            }
            
            if(tensDigit == 10){
                return (intNum + 1) + "w";
            } else{
                return intNum + "." + tensDigit + "w";
            } 
        }
    }
}
