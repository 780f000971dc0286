/*
 * Tests AuthenticateFaceActivity from the liveness scan through commit and upload. The helper
 * delivers a scan result by writing jpg files into the directory the activity chose and reporting
 * RESULT_OK. Commit is refused until the images are complete and a location fix exists. A fake
 * request queue fails every nod-image upload for two commits, which keeps the screen open. A final
 * commit against the real queue then broadcasts, opens AuthenticateInfoActivity, and leaves
 * photoCretid set on the server.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;
import com.prinerel.spending.activity.AuthenticateFaceActivity;
import com.prinerel.spending.activity.AuthenticateInfoActivity;
import com.prinerel.spending.location.LocationManager;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Face authentication: the unlicensed liveness scan is refused; a delivered liveness result fills
 * the four images, which commit checks and uploads with the location fix.
 */
public class FaceAuthTest extends AppTestBase {


    /** Starts the scan, which the unlicensed scanner refuses, then delivers success with count jpg files. */
    private static void liveness(AuthenticateFaceActivity face, int count) throws Exception {
        // Each click here comes at least a second after the previous one, because the clock is
        // moved forward before every click in this file.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        face.findViewById(R.id.btn_credit).performClick();
        Intent scan = shadowOf(face).getNextStartedActivityForResult().intent;
        LivenessActivity scanner = Robolectric.buildActivity(LivenessActivity.class, scan).setup().get();
        // The scanner's own refusal result is handed back to the face screen, which shows the SDK
        // initialisation toast.
        shadowOf(face).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("算法SDK初始化失败"));

        // The files go into the directory the activity named in the launch extra, so the activity
        // finds the images there. The result intent carries nothing.
        String dir = scan.getStringExtra(LivenessActivity.EXTRA_RESULT_PATH);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Files are named 0.jpg upward, so count decides how many images the activity can pick
            // up.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The same request intent is reused so the result matches the scan that was launched.
        shadowOf(face).receiveResult(scan, Activity.RESULT_OK, new Intent());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void livenessResultIsCheckedUploadedAndOpensInfo() throws Exception {
        User user = signedIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthenticateFaceActivity face = Robolectric.buildActivity(AuthenticateFaceActivity.class).setup().get();
        face.findViewById(R.id.btn_commit).performClick();
        // With no scan yet, commit asks for the two head photos first.
        assertEquals("请拍摄两张头像", ShadowToast.getTextOfLatestToast());
        liveness(face, 3);
        face.findViewById(R.id.btn_commit).performClick();
        // Three images fill the heads but not the last ID image, so commit names the missing ID
        // back photo.
        assertEquals("请拍摄身份证反面照", ShadowToast.getTextOfLatestToast());
        liveness(face, 4);
        assertEquals("通过活体检测", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.iv_head1, R.id.iv_head2, R.id.iv_id1, R.id.iv_id2}) {
            assertNotNull(((ImageView) face.findViewById(id)).getDrawable());
        }
        face.findViewById(R.id.btn_commit).performClick();
        // Without a location fix, commit stops with this toast and closes its progress dialog.
        assertEquals("无法获取你的位置，请检查是否开启定位权限", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setAddress("上海市浦东新区世纪大道100号");
        fix.setCity("上海市");
        // The fix is pushed straight into the shared LocationManager listener, as a real location
        // callback would be.
        LocationManager.getInstance(app).onLocationChanged(fix);

        // The nod image fails on two commits: three uploads of each do not finish the screen.
        List<String> bodies = new ArrayList<>();
        RequestQueue real = app.requestQueue;
        // Replaces the app's shared queue with one whose network records every request body. It
        // throws ServerError for any body naming the nod image and answers status 000 to the rest.
        // A thread pool of 1 sends requests one at a time.
        app.requestQueue = new RequestQueue(new NoCache(), request -> {
            String body = new String(request.getBody(), StandardCharsets.UTF_8);
            bodies.add(body);
            if (body.contains("_diantou")) {
                throw new ServerError();
            }
            return new NetworkResponse("{\"status\":\"000\"}".getBytes());
        }, 1);
        app.requestQueue.start();
        // Each round commits once and waits until the activity's uploadCount field reaches 4. Both
        // rounds reach 4, so the count starts over on each commit.
        for (int round = 0; round < 2; round++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            face.findViewById(R.id.btn_commit).performClick();
            waitFor(() -> ReflectionHelpers.<Integer>getField(face, "uploadCount") == 4);
            assertFalse(face.isFinishing());
        }
        // The real queue is put back so the last commit reaches the test server.
        app.requestQueue.stop();
        app.requestQueue = real;
        // Two commits of four images each give 8 requests.
        assertEquals(8, bodies.size());
        for (String body : bodies) {
            // Every upload carries the city from the location fix.
            assertTrue(body.contains("\"req_city\":\"上海市\""));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // This commit runs on the restored real queue, so the nod upload no longer fails.
        face.findViewById(R.id.btn_commit).performClick();
        waitForToast("活体认证资料上传成功");
        assertEquals("UPDATE_ACCOUNT_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(AuthenticateInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(face.isFinishing());
        // The account info now reports the face photos as recorded.
        assertEquals("1", call(user.token, "getAccountInfo", fields()).getAsJsonObject("data").get("photoCretid").getAsString());
    }
}
