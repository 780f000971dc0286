/*
 * Maps a two-letter transaction type code to its Chinese display label, and returns an empty
 * string for any code it does not recognise.
 */
package com.prinerel.spending.entity.constant;

public class CustTransType {
    //交易类型 BW:借款，RB:还款，RA:还款调整， BR：减免
    public static String getType(String type){
        // Stays empty when no case matches; a null type throws NullPointerException in the string
        // switch.
        String result="";
        switch (type){
            case "BW":
                result="借款";
                break;
            case "RB":
                result="还款";
                break;
            case "RA":
                result="还款调整";
                break;
            case "BR":
                result="减免";
                break;
        }
        return result;
    }
}
