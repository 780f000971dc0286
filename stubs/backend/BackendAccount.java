// Stands in for one user record of the app's backend, which can't be had; part of BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One registered user as BackendServer keeps it: login, flags, credit line, balance, saved
 * details, cards, loans and transaction records. Guarded by the server's lock.
 */
class BackendAccount {

    final String mobile;
    String password;
    /** Set by resetServicePwd; null until then. */
    String servicePassword;
    int wrongServicePasswords;

    BigDecimal balance = BigDecimal.ZERO;
    BigDecimal creditLimit = new BigDecimal("5000");
    BigDecimal creditEnable = new BigDecimal("5000");
    BigDecimal creditUsed = BigDecimal.ZERO;
    BigDecimal creditFreezeen = BigDecimal.ZERO;

    String realnameFlg = "0";
    String photoCretid = "0";
    String cbFlag = "0";
    String mobileCredit = "N";

    /** Fields named as the app's UserInfoBean. */
    final JsonObject userInfo = new JsonObject();
    final Map<String, String> photos = new HashMap<>();
    /** Bound cards: bankID, bankName, cardNo. */
    final List<JsonObject> cards = new ArrayList<>();
    final List<Loan> loans = new ArrayList<>();
    /** Transaction records, oldest first: transDate, transAmount, transType. */
    final List<JsonObject> records = new ArrayList<>();

    BackendAccount(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    /** Amount as a two-decimal string, such as "1200.00". */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The reply of getAccountInfo, named as the app's AccountInfoBean. */
    JsonObject toAccountInfo() {
        JsonObject credit = new JsonObject();
        credit.addProperty("creditLimit", money(creditLimit));
        credit.addProperty("creditEnable", money(creditEnable));
        credit.addProperty("creditUsed", money(creditUsed));
        credit.addProperty("creditFreezeen", money(creditFreezeen));
        JsonObject info = new JsonObject();
        info.addProperty("mobileCredit", mobileCredit);
        info.addProperty("photoCretid", photoCretid);
        info.addProperty("emailFlg", "0");
        info.addProperty("realnameFlg", realnameFlg);
        info.addProperty("ebusCredit", "N");
        info.addProperty("cbFlag", cbFlag);
        info.addProperty("zhimaCredit", "N");
        info.add("userInfo", userInfo.deepCopy());
        info.add("creditLimit", credit);
        return info;
    }

    JsonArray cardsJson() {
        JsonArray array = new JsonArray();
        for (JsonObject card : cards) {
            array.add(card.deepCopy());
        }
        return array;
    }

    /**
     * One loan, named as the app's LoanInfoBean. Status S5 is running, S6 overdue, S7 settled.
     */
    static class Loan {
        int projNo;
        String productName;
        BigDecimal loanAmount;
        BigDecimal principalAmt;
        BigDecimal interestAmt;
        BigDecimal outstandingAmount;
        String paymentMethod;
        String status;
        String contractNo;
        long applyLoanDate;
        String loanTerm;
        String loanStart;
        String loanEnd;

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("projNo", projNo);
            json.addProperty("productName", productName);
            json.addProperty("loanAmount", new BigDecimal(money(loanAmount)));
            json.addProperty("principalAmt", new BigDecimal(money(principalAmt)));
            json.addProperty("interestAmt", new BigDecimal(money(interestAmt)));
            json.addProperty("penalizedAmt", new BigDecimal("0.00"));
            json.addProperty("outstandingAmount", new BigDecimal(money(outstandingAmount)));
            json.addProperty("paymentMethod", paymentMethod);
            json.addProperty("status", status);
            json.addProperty("contractNo", contractNo);
            json.addProperty("applyLoanDate", applyLoanDate);
            json.addProperty("loanTerm", loanTerm);
            json.addProperty("loanStart", loanStart);
            json.addProperty("loanEnd", loanEnd);
            return json;
        }
    }
}
