/*
 * Checks two generic screens by their inputs and outputs. The single-choice screen takes a title
 * and a string array in its intent, lists the values, and returns the tapped position as an OK
 * result before finishing. The web screen is reached from the loan agreement link on the second
 * page of the main screen. The test checks that its URL carries the user's token and mobile as
 * query parameters and that the screen loads exactly that URL with JavaScript on. It also checks
 * that a loading dialog shows while a page loads and closes when loading ends.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinerel.spending.activity.BaseWebViewActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.SingleChoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The single-choice list and the web page screen.
 */
public class ScreensTest extends AppTestBase {

    @Test
    public void singleChoiceListsValuesAndReturnsTappedPosition() {
        Intent start = new Intent(app, SingleChoiceActivity.class)
                .putExtra("title", "学历")
                .putExtra("value", new String[] {"本科", "硕士", "博士"});
        SingleChoiceActivity choice = Robolectric.buildActivity(SingleChoiceActivity.class, start).setup().get();
        assertEquals("学历", ((Toolbar) choice.findViewById(R.id.toolbar)).getTitle());
        RecyclerView rv = choice.findViewById(R.id.rv_choice);
        // Exact measure specs give the list a real size, so all three rows are laid out as
        // children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, rv.getChildCount());
        assertEquals("硕士", ((TextView) rv.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
        // Tapping the second row returns position 1, its index in the value array.
        rv.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals(1, shadowOf(choice).getResultIntent().getIntExtra("position", -1));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void agreementLinkOpensWebPageWithLoadingDialog() {
        User user = signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_loan_agreement).performClick();
        Intent next = nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The URL is the web host string plus the agreement path, followed by the query after
        // "/?".
        assertTrue(url.startsWith(app.getString(R.string.web_host) + app.getString(R.string.get_loan_agreement) + "/?"));
        Uri query = Uri.parse(url);
        assertEquals(user.token, query.getQueryParameter("req_token"));
        assertEquals(user.mobile, query.getQueryParameter("req_mobile"));

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, next).setup().get();
        assertEquals("用户借款协议", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The web client's callbacks are called by hand to drive the page lifecycle: page start
        // shows the dialog, and page finish hides it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }
}
