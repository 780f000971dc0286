/*
 * Checks the transaction record screen against records created through server calls and against
 * hand-built entries. The first test makes two loans and repays one, then expects three records,
 * newest first, each with a type label and a signed amount. The second test opens the screen with
 * no records and sees the empty view. It then appends entries to the activity's own list through
 * reflection and binds each row directly. The texts helper joins a row's three text views as date,
 * type, amount, the format the expected strings follow.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinerel.spending.activity.TransactionRecordActivity;
import com.prinerel.spending.entity.response.CustTransInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Transaction records.
 */
public class RecordTest extends AppTestBase {

    private static String texts(View row) {
        return ((TextView) row.findViewById(R.id.primary_text)).getText() + " "
                + ((TextView) row.findViewById(R.id.tertiary_text)).getText() + " "
                + ((TextView) row.findViewById(R.id.secondary_text)).getText();
    }

    @Test
    public void recordsOfLoansAndRepayment() {
        User user = signedIn();
        BankCardTest.borrowTwice(user);
        // Repays the older of the two loans (row 1, since the list is newest first), which adds a
        // third record.
        call(user.token, "makeReimbursement", data(fields("projNo", "" + RepaymentTest.projNo(user, 1))));
        Intent start = BankCardTest.openFromMy(R.id.layout_loan_record);
        TransactionRecordActivity records = Robolectric.buildActivity(TransactionRecordActivity.class, start).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv_record);
        // Records load asynchronously, so the test waits until all three have arrived before
        // checking the layout.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_record).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.layout_nodata).getVisibility());
        // Matches a date and a minute-precision time followed by a space, so the assertions do not
        // depend on when the records were made.
        String day = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d ";
        // Row 0 is the newest record, the repayment of 1010.0 (1000 principal plus 10 interest)
        // shown as negative. Row 2 is the first loan, shown with a plus sign.
        assertTrue(texts(RepaymentTest.bind(rv, 0)).matches(day + "还款 -1010.0"));
        assertTrue(texts(RepaymentTest.bind(rv, 2)).matches(day + "借款 \\+1000.0"));
    }

    @Test
    public void emptyViewThenTypeLabelsAndSigns() {
        signedIn();
        TransactionRecordActivity records = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        View empty = records.findViewById(R.id.layout_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.layout_record).getVisibility());

        // The activity's backing list is edited in place, and binding a position reads it
        // directly, so no adapter notify is needed.
        List<CustTransInfo> list = ReflectionHelpers.getField(records, "records");
        String[] types = {"RA", "BR", "XX"};
        // An unknown type leaves both label and amount empty, so only the date and two spaces
        // remain.
        String[] shown = {"d 还款调整 -2.5", "d 减免 -2.5", "d  "};
        for (int i = 0; i < types.length; i++) {
            list.add(new Gson().fromJson("{\"transDate\":\"d\",\"transAmount\":2.5,\"transType\":\"" + types[i] + "\"}",
                    CustTransInfo.class));
            assertEquals(shown[i], texts(RepaymentTest.bind(records.findViewById(R.id.rv_record), i)));
        }
    }
}
