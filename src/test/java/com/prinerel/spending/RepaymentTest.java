/*
 * Covers the repayment list and the repayment detail screen, using loans made through server calls
 * or built by hand and injected into the activity's list. laidOut forces a layout pass so rows
 * exist as children. bind creates and binds a holder without any layout, and the record tests
 * reuse it. projNo and balance query the server directly, so screens are compared with the
 * server's own state. The main test follows a full repayment: list, detail, server balance, then
 * the result returned to the list, which reloads and marks the loan settled.
 */
package com.prinerel.spending;

import static com.prinerel.spending.BankCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinerel.spending.activity.RepaymentActivity;
import com.prinerel.spending.activity.RepaymentDetailActivity;
import com.prinerel.spending.entity.response.LoanInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Repayment: the loans to repay and one loan's repayment.
 */
public class RepaymentTest extends AppTestBase {

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView attach its child
        // views; without this, getChildAt finds no rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** The projNo of the user's loan at row (newest first). */
    static int projNo(User user, int row) {
        // Fetches the loan list anew on each call; row 0 is the newest loan, so after two loans
        // row 1 is the first one.
        return call(user.token, "getLoanList", new JsonObject()).getAsJsonObject("data").getAsJsonArray("loanList")
                .get(row).getAsJsonObject().get("projNo").getAsInt();
    }

    private static String balance(User user) {
        return call(user.token, "queryAmt", new JsonObject()).getAsJsonObject("data").get("amt").getAsString();
    }

    @Test
    public void repayOneLoanFromTheList() {
        User user = signedIn();
        BankCardTest.borrowTwice(user);
        Intent start = BankCardTest.openFromMy(R.id.layout_loan_repayment);
        RepaymentActivity list = Robolectric.buildActivity(RepaymentActivity.class, start).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_repayment)).getAdapter().getItemCount() == 2);
        RecyclerView rv = laidOut(list, R.id.rv_repayment);
        // Row 1 is the older loan: its status label, principal 1000.0, and amount owed 1010.0
        // including interest.
        assertEquals("正常 1000.0 1010.0",
                row(rv, 1, R.id.txt_code) + " " + row(rv, 1, R.id.txt_loan_status) + " " + row(rv, 1, R.id.txt_repay));
        // The repay link on the row opens the detail screen carrying that loan's projNo.
        rv.getChildAt(1).findViewById(R.id.txt_period).performClick();
        Intent open = nextStarted();
        assertEquals(projNo(user, 1), open.getIntExtra("projNo", 0));

        RepaymentDetailActivity detail = Robolectric.buildActivity(RepaymentDetailActivity.class, open).setup().get();
        // Trial figures load asynchronously; the total is 1000.00 principal plus 10.00 interest,
        // shown with two decimals.
        waitFor(() -> text(detail, R.id.tv_total).equals("1010.00"));
        assertEquals("1000.00 10.00", text(detail, R.id.tv_principal) + " " + text(detail, R.id.tv_interest));
        detail.findViewById(R.id.btn_loan).performClick();
        waitForToast("还款成功");
        assertTrue(detail.isFinishing());
        // The two 1000 loans credited 2000.00, and repaying 1010.00 leaves 990.00.
        assertEquals("990.00", balance(user));

        // Handing the detail screen's result to the list mimics returning to it, which triggers
        // the reload that marks the loan settled.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> row(laidOut(list, R.id.rv_repayment), 1, R.id.txt_code).equals("结清"));
        // The settled loan hides its repay link, while the newer unpaid loan keeps it.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.txt_period).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.txt_period).getVisibility());
    }

    /**
     * Creates a holder of view type 0 and binds it to the position without layout, so rows can be
     * inspected even while the list is GONE.
     */
    static View bind(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().onCreateViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Every hand-built loan has projNo 5, the value the link test expects in the started intent.
     */
    private static LoanInfoBean loan(String status, float owed) {
        LoanInfoBean loan = new LoanInfoBean();
        loan.setStatus(status);
        loan.setOutstandingAmount(owed);
        loan.setProjNo(5);
        return loan;
    }

    @Test
    public void emptyListThenStatusLabelsAndRepayLink() {
        signedIn();
        RepaymentActivity list = Robolectric.buildActivity(RepaymentActivity.class).setup().get();
        View empty = list.findViewById(R.id.layout_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rv_repayment).getVisibility());

        // Each case pairs a status with an outstanding amount. S5 gets the normal label but shows
        // the repay link only when something is owed: yes at 12.5, no at 0. Other statuses never
        // show the link, and an unknown or null status gets an empty label.
        String[] statuses = {"S5", "S5", "S6", "S7", "A0", "S4", "XX", null};
        float[] owed = {12.5f, 0f, 0f, 0f, 9f, 9f, 9f, 9f};
        String[] labels = {"正常", "正常", "逾期", "结清", "放款待确认", "放款失败", "", ""};
        boolean[] link = {true, false, false, false, false, false, false, false};
        List<LoanInfoBean> loans = ReflectionHelpers.getField(list, "loans");
        for (int i = 0; i < statuses.length; i++) {
            loans.add(loan(statuses[i], owed[i]));
            View row = bind(list.findViewById(R.id.rv_repayment), i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.txt_code)).getText().toString());
            assertEquals(link[i] ? View.VISIBLE : View.GONE, row.findViewById(R.id.txt_period).getVisibility());
            if (link[i]) {
                row.findViewById(R.id.txt_period).performClick();
                Intent open = nextStarted();
                assertEquals(5, open.getIntExtra("projNo", 0));
                // The amount owed travels as a float extra; the -1 default would appear if the
                // extra were missing.
                assertEquals(owed[i], open.getFloatExtra("repayamount", -1), 0);
            }
        }
    }

    @Test
    public void failedTrialHidesButtonAndShortBalanceKeepsLoan() {
        User user = signedIn();
        BankCardTest.borrowTwice(user);
        // Cashing out 1500 of the 2000 borrowed leaves 500, short of the 1010 needed to repay one
        // loan.
        call(user.token, "cashout", fields("req_amount", "1500", "req_password", user.password));
        RepaymentDetailActivity gone = Robolectric.buildActivity(RepaymentDetailActivity.class,
                new Intent().putExtra("projNo", projNo(user, 0) + 1).putExtra("repayamount", 5f)).setup().get();
        waitForToast("借款不存在或已结清");
        assertEquals(View.GONE, gone.findViewById(R.id.btn_loan).getVisibility());

        RepaymentDetailActivity detail = Robolectric.buildActivity(RepaymentDetailActivity.class,
                new Intent().putExtra("projNo", projNo(user, 0)).putExtra("repayamount", 1010f)).setup().get();
        waitFor(() -> text(detail, R.id.tv_total).equals("1010.00"));
        detail.findViewById(R.id.btn_loan).performClick();
        // The short balance makes the repayment fail, so the screen stays open and the balance
        // below is still 500.00.
        waitForToast("余额不足");
        assertFalse(detail.isFinishing());
        assertEquals("500.00", balance(user));
    }
}
