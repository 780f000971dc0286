/*
 * Turns a loan status code into its Chinese display label for showing to the user; any code
 * outside the nine listed cases yields an empty string.
 */
package com.prinerel.spending.entity.constant;

public class LoanStatus {

    public static String getStatus(String status){
        // This is the default for unmatched codes; a null status makes the switch throw
        // NullPointerException, so callers must pass a non-null code.
        String result="";
        switch (status) {
            // A-codes label outcomes before disbursement (pending, refused, cancelled, expired),
            // while S-codes label disbursing, failed, normal, overdue and settled.
            case "A0":
                result="放款待确认";
                break;
            case "A1":
                result="放款拒绝";
                break;
            case "A2":
                result="撤销";
                break;
            case "A3":
                result="过期未放款";
                break;
            case "S3":
                result="放款中";
                break;
            case "S4":
                result="放款失败";
                break;
            case "S5":
                result="正常";
                break;
            case "S6":
                result="逾期";
                break;
            case "S7":
                result="结清";
                break;
        }

        return result;
    }
}
