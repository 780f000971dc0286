/*
 * Tests the informational screens. The fromSettings helper clicks a settings row, checks which
 * screen it starts, and builds that screen from the same intent. The laidOut helper gives a
 * RecyclerView a fixed size so its rows exist as child views. The tests then check the version
 * label and the help center's expanding answers. They also cover the home tab's three-tab service
 * and FAQ pager, one list page per tab, and the hotline. The hotline asks for CALL_PHONE and dials
 * only once it is granted.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.spending.activity.AboutActivity;
import com.prinerel.spending.activity.HelpAndQuestionActivity;
import com.prinerel.spending.activity.HelpCenterActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.SettingActivity;
import com.prinerel.spending.fragment.PagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * About and help center (from settings), and service and FAQ (from the home tab).
 */
public class HelpTest extends AppTestBase {

    /**
     * The next screen is built from the very intent settings started, so any extras it carries
     * reach that screen.
     */
    private <T extends android.app.Activity> T fromSettings(int row, Class<T> screen) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920, so the adapter binds the rows that
     * fit. getChildAt below assumes every row fits in that height.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int arrow(View row, int id) {
        // Returns the resource id the ImageView's drawable was loaded from. It is used for tab
        // icons as well as arrows.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aboutShowsVersionName() {
        // Sets the installed versionName; the about screen shows it with a V prefix.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.1";
        AboutActivity about = fromSettings(R.id.layout_about, AboutActivity.class);
        assertEquals("关于小意思", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle());
        assertEquals("V2.3.1", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void helpCenterListsQuestionsAndTogglesAnswers() {
        HelpCenterActivity help = fromSettings(R.id.layout_help, HelpCenterActivity.class);
        RecyclerView rv = laidOut(help.findViewById(R.id.rv_qa));
        String[] questions = help.getResources().getStringArray(R.array.question_array);
        String[] answers = help.getResources().getStringArray(R.array.answer_array);
        assertEquals(questions.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < questions.length; i++) {
            View row = rv.getChildAt(i);
            assertEquals(questions[i], ((TextView) row.findViewById(R.id.item_faq_title)).getText().toString());
            assertEquals(answers[i], ((TextView) row.findViewById(R.id.item_faq_answer)).getText().toString());
        }
        // Row 1 is toggled while row 0 is checked to stay collapsed, so opening one answer leaves
        // the others closed.
        View row = rv.getChildAt(1);
        View answer = row.findViewById(R.id.item_faq_allanswer);
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.item_faq_layout).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // An open answer shows up_arrow; closing it restores down_arrow.
        assertEquals(R.drawable.up_arrow, arrow(row, R.id.item_faq_rightIcon));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.item_faq_allanswer).getVisibility());
        row.findViewById(R.id.item_faq_layout).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.drawable.down_arrow, arrow(row, R.id.item_faq_rightIcon));
    }

    @Test
    public void serviceAndFaqTabsPagesAndHotline() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_help_question).performClick();
        Intent next = nextStarted();
        assertEquals(HelpAndQuestionActivity.class.getName(), next.getComponent().getClassName());
        HelpAndQuestionActivity help = Robolectric.buildActivity(HelpAndQuestionActivity.class, next).setup().get();

        TabLayout tabs = help.findViewById(R.id.tabLayout);
        ViewPager pager = help.findViewById(R.id.viewPager);
        String[] titles = help.getResources().getStringArray(R.array.help_tab_titles);
        // The tab icons in tab order; the question and answer arrays below are paired the same
        // way.
        int[] icons = {R.drawable.image_four, R.drawable.image_two, R.drawable.image_one};
        int[][] arrays = {{R.array.aboutus_pager_title1_questions, R.array.aboutus_pager_title1_answers},
                {R.array.aboutus_pager_title2_questions, R.array.aboutus_pager_title2_answers},
                {R.array.aboutus_pager_title3_questions, R.array.aboutus_pager_title3_answers}};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.custom_text)).getText().toString());
            assertEquals(icons[i], arrow(tab, R.id.tabicon));

            pager.setCurrentItem(i);
            // Idling lets the ViewPager create and attach the fragment for page i before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its pages as android:switcher, the pager id, then the
            // position.
            Fragment page = help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertTrue(page instanceof PagerFragment);
            RecyclerView rv = laidOut(page.getView().findViewById(R.id.recycler_view));
            String[] questions = help.getResources().getStringArray(arrays[i][0]);
            String[] answers = help.getResources().getStringArray(arrays[i][1]);
            assertEquals(questions.length, rv.getAdapter().getItemCount());
            // The last row is checked so the questions and answers stay paired through the end of
            // each array.
            View row = rv.getChildAt(questions.length - 1);
            assertEquals(questions[questions.length - 1], ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
            assertEquals(answers[answers.length - 1], ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
            row.findViewById(R.id.rl_question).performClick();
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
            // This list shows arrow_down when open and arrow_right when closed, unlike the help
            // center's arrows.
            assertEquals(R.drawable.arrow_down, arrow(row, R.id.iv_arrow));
            row.findViewById(R.id.rl_question).performClick();
            assertEquals(View.GONE, row.findViewById(R.id.ll_answer).getVisibility());
            assertEquals(R.drawable.arrow_right, arrow(row, R.id.iv_arrow));
        }

        // A page with no question arrays shows an empty list.
        PagerFragment empty = PagerFragment.newInstance(0);
        // commitNow creates the fragment's view at once, so its list can be read on the next line.
        help.getSupportFragmentManager().beginTransaction().add(empty, null).commitNow();
        assertEquals(0, ((RecyclerView) empty.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Hotline: asks for CALL_PHONE first; a refusal only toasts, a grant dials.
        help.findViewById(R.id.secondLayout_rl).performClick();
        // The click starts with a permission request for CALL_PHONE instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        help.onRequestPermissionsResult(123, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied result only shows a toast and starts nothing.
        assertEquals("CALL_PHONE Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        help.onRequestPermissionsResult(123, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A granted result opens the dialler with the hotline number rather than placing the call.
        assertEquals("tel:4001234567", dial.getDataString());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is already held, the click dials directly without asking again.
        help.findViewById(R.id.secondLayout_rl).performClick();
        assertEquals("tel:4001234567", nextStarted().getDataString());
    }
}
