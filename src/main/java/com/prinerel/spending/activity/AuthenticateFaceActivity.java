/*
 * Runs a liveness check, shows and Base64-encodes the captured images, and uploads them together
 * with the device location. initViews binds the views, derives four upload keys from the app token
 * and starts location; onLocationSuccess stores the first fix. The credit button goes through
 * requestCameraPermission, and possibly onRequestPermissionsResult, to startLiveness.
 * onActivityResult then fills the four bitmap and Base64 slots from the result folder and swaps
 * the credit button for the commit button. Commit sends four uploadPhoto requests, and onResult
 * counts their responses: after four successes it broadcasts, opens the info page and finishes.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.location.LocationCallback;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.BitmapUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.LocalImageUtils;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.LoadingDialog;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.File;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * 活体认证页面
 */
public class AuthenticateFaceActivity extends BaseActivity implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, LocationCallback {

    /**
     * Eight view fields filled by the generated binder when initViews calls ButterKnife.bind; they
     * are null before that call.
     */
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_credit)
    Button btnCredit;
    @Bind(R.id.iv_head1)
    ImageView ivHead1;
    @Bind(R.id.iv_head2)
    ImageView ivHead2;
    @Bind(R.id.iv_id1)
    ImageView ivId1;
    @Bind(R.id.iv_id2)
    ImageView ivId2;
    @Bind(R.id.layout_root)
    LinearLayout rootLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Shown while uploads are in flight. It is dismissed on an upload error, after four responses,
     * when commit finds no address, or in onDestroy.
     */
    private LoadingDialog loadingDialog;
    private String imageDir;
    private String liveDir;

    private AlertDialog exitDialog;

    /**
     * Bitmaps from the liveness result, in file-list order. If any of them is non-null,
     * onBackPressed asks before leaving, and onDestroy recycles each non-null one.
     */
    private Bitmap head1Bitmap;
    private Bitmap head2Bitmap;
    private Bitmap idFrontBitmap;
    private Bitmap idBackBitmap;
    /**
     * Base64 of the matching bitmaps, sent by commit. Commit checks head1, idFront and idBack for
     * emptiness before anything is sent.
     */
    private String head1Base64;
    private String head2Base64;
    private String idFrontBase64;
    private String idBackBase64;

    /**
     * Each key is the app token plus a fixed suffix, set in initViews and paired with one image
     * per upload.
     */
    private String blinkKey;   //眨眼key值
    private String nodKey;      //点头key值
    private String mouthKey;   //张嘴key值
    private String yawKey;       //摇头key值

    /**
     * Request codes that route permission and activity results. Only the credit, location and
     * liveness codes lead to further work in this class.
     */
    private final int head1RequestCode = 160;
    private final int head2RequestCode = 162;
    private final int idFrontRequestCode = 163;
    private final int idBackRequestCode = 164;
    private final int creditRequestCode = 165;
    private final int locationRequestCode = 171;

    private final int livenessRequestCode = 186;

    /**
     * Both counters are reset on each commit and advanced only by uploadphoto responses.
     */
    private int uploadSuccessCount = 0;     //上传成功的个数
    private int uploadCount;    //上传次数

    /**
     * Filled by onLocationSuccess. Commit refuses to upload while address is empty.
     */
    private String address;
    private String cityName;
    private String longitude;
    private String latitude;


    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate_face;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Recycling frees each bitmap's pixel memory. A recycled bitmap can't be drawn again, so
        // this happens only as the screen is destroyed.
        if (head1Bitmap != null)
            head1Bitmap.recycle();
        if (head2Bitmap != null)
            head2Bitmap.recycle();
        if (idFrontBitmap != null)
            idFrontBitmap.recycle();
        if (idBackBitmap != null)
            idBackBitmap.recycle();

    }

    /**
     * 检查高德地图定位权限
     */
    private void checkLocationPermission() {
        // Only coarse location is checked, but both coarse and fine are requested. The grant is
        // handled in onRequestPermissionsResult under locationRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
        } else {
            // The callback is set before starting, so the first fix reaches onLocationSuccess.
            LocationManager.getInstance(this).setCallback(this);
            LocationManager.getInstance(this).startLocation();

        }
    }

    /**
     * Space-separated action list handed to the liveness screen: four steps, in this order.
     */
    private String motionSequence = "BLINK NOD MOUTH YAW";

    private int liveMode = 0;

    @Override
    public void initViews() {
        // Binding must come first because every later line here uses the bound views.
        ButterKnife.bind(this);

        toolbar.setTitle("人脸认证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast throws if the application object is not an AppContext.
        AppContext appContext = (AppContext) getApplication();
        String token = appContext.getToken();
        // Example: a token of abc gives a blink key of abc_zhayan. The other three keys follow the
        // same pattern.
        blinkKey = token + "_zhayan"; //眨眼key值
        nodKey = token + "_diantou";  //点头key值
        mouthKey = token + "_zhangzui"; //张嘴key值
        yawKey = token + "_yaotou"; //摇头key值

        loadingDialog = new LoadingDialog(this);

        // Builds <external storage>/<package name>/image and creates it, with any missing parents,
        // when it doesn't exist.
        imageDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator
                + getPackageName() + File.separator + "image";
        liveDir = LocalImageUtils.imageDirPath;

        File dir = new File(imageDir);
        if (!dir.exists())
            dir.mkdirs();

        btnCommit.setOnClickListener(this);
        btnCredit.setOnClickListener(this);
        // Sizing waits for a layout pass because the image width is 0 before the first measure;
        // see onGlobalLayout.
        ivHead1.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Location is started here, early, because commit needs an address that has already been
        // stored.
        checkLocationPermission(); //检测定位权限
    }

    /**
     * 启动活体检测页面
     */
    private void startLiveness() {
        Intent intent = new Intent();
        intent.setClass(AuthenticateFaceActivity.this, LivenessActivity.class);
        intent.putExtra("com.sensetime.liveness.motionSequence", motionSequence);

        intent.putExtra("soundNotice", true);// 提示音

        intent.putExtra("output_type_config", outputType); // 设置返回类型
        // The result folder is created if missing and then emptied. This way onActivityResult
        // reads only images written by this run, not by an earlier one.
        File file = new File(liveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        clearDirectory(liveDir);
        intent.putExtra(LivenessActivity.EXTRA_RESULT_PATH, liveDir);
        // The outcome comes back to onActivityResult under livenessRequestCode.
        startActivityForResult(intent, livenessRequestCode);

    }

    /**
     * 删除目录下的所有文件
     *
     * @param path 目录路径
     */
    public static void clearDirectory(String path) {
        // Returns quietly for a missing path, for a plain file, or when the listing comes back
        // null. Otherwise it deletes only the folder's direct files, leaving subfolders and their
        // contents, and ignores deletes that fail.
        File file = new File(path);
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        if (file.listFiles() == null)
            return;
        for (File subFile : file.listFiles()) {
            if (subFile.isFile()) {
                subFile.delete();
            }
        }
    }

    /**
     * Passed unchanged as output_type_config when the liveness screen is started.
     */
    private int outputType = 1; //活体检测数据返回类型

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same prompt about
            // loaded images.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(RequestTask requestTask) {
        // Only uploadphoto responses are handled; responses for any other url do nothing.
        switch (requestTask.url) {
            case "uploadphoto":
                uploadCount += 1;
                // uploadCount counts every response. With four requests, the fourth response
                // closes the dialog, whether it succeeded or failed.
                if (uploadCount >= 4) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // An error closes the dialog at once, and uploadSuccessCount can then no longer
                // reach 4 this round. Example: success, error, success, success gives 3, so
                // nothing completes and the user must commit again.
                if (requestTask.hasError) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } else {
                    uploadSuccessCount += 1;
                    // The completion path runs only when this commit's fourth successful response arrives.
                    if (uploadSuccessCount == 4) {
                        ToastUtils.showShortToast(this, "活体认证资料上传成功");
                        //发送广播通知更新账户信息
                        Intent intent = new Intent("UPDATE_ACCOUNT_ACTION");
                        sendBroadcast(intent);
                        // setResult has to run before finish for the caller to receive RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        //认证完成跳转到信息认证页面
                        startActivityForResult(new Intent(this, AuthenticateInfoActivity.class), 1);
                        finish();

                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as fast are ignored, so quick repeat taps don't send
        // duplicate requests or permission prompts.
        if (ClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            // Every branch except commit only asks for camera and storage permission. Of these
            // codes, only the credit code starts liveness once permission is granted.
            case R.id.layout_head1:
                requestCameraPermission(head1RequestCode);

                break;
            case R.id.layout_head2:

                requestCameraPermission(head2RequestCode);
                break;
            case R.id.layout_id1:

                requestCameraPermission(idFrontRequestCode);

                break;
            case R.id.layout_id2:

                requestCameraPermission(idBackRequestCode);
                break;
            case R.id.btn_credit:
                requestCameraPermission(creditRequestCode);

                break;
            case R.id.btn_commit:

                // The checks cover head1, idFront and idBack, and each one stops at the first
                // empty value with its own toast.
                if (TextUtils.isEmpty(head1Base64)) {
                    ToastUtils.showShortToast(this, "请拍摄两张头像");
                    return;
                }

                if (TextUtils.isEmpty(idFrontBase64)) {
                    ToastUtils.showShortToast(this, "请拍摄身份证正面照");
                    return;
                }

                if (TextUtils.isEmpty(idBackBase64)) {
                    ToastUtils.showShortToast(this, "请拍摄身份证反面照");
                    return;
                }

                // These are reset before sending so that the thresholds of four count only this
                // round's responses.
                uploadCount = 0;
                uploadSuccessCount = 0;
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // When no address has been stored yet, for example because location was denied or
                // no fix arrived, the dialog is shown and then dismissed, and no request is sent.
                if (TextUtils.isEmpty(address)) {
                    loadingDialog.dismiss();
                    ToastUtils.showShortToast(this, "无法获取你的位置，请检查是否开启定位权限");

                } else {
                    // The four requests pair keys with images: blink with head1, nod with head2,
                    // mouth with id front, and yaw with id back, all using the same location.
                    sendRequest(RequestApi.uploadPhoto(this, blinkKey, head1Base64, address, cityName, longitude, latitude));

                    sendRequest(RequestApi.uploadPhoto(this, nodKey, head2Base64, address, cityName, longitude, latitude));

                    sendRequest(RequestApi.uploadPhoto(this, mouthKey, idFrontBase64, address, cityName, longitude, latitude));

                    sendRequest(RequestApi.uploadPhoto(this, yawKey, idBackBase64, address, cityName, longitude, latitude));
                }


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first result is coarse location for the location request, and CAMERA for the camera
        // request, whose liveness also needs the storage grant after it. Granting any other code
        // only records the permission.
        if (grantResults.length > 0
                && grantResults[0] == PERMISSION_GRANTED) {
            // Same start sequence as the granted branch of checkLocationPermission.
            if (locationRequestCode == requestCode) {
                LocationManager.getInstance(this).setCallback(this);
                LocationManager.getInstance(this).startLocation();
            } else if (creditRequestCode == requestCode && grantResults.length > 1
                    && grantResults[1] == PERMISSION_GRANTED) {
                startLiveness();
            }

        }
    }

    /**
     * 封装，请求相机和存储权限
     */
    private void requestCameraPermission(int code) {
        // Both camera and storage must already be granted to skip the prompt. If either one is
        // missing, both are requested under the caller's code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
        } else {
            // With the permissions already in place, only the credit code acts; the head and id
            // codes do nothing further.
            if (creditRequestCode == code) {
                startLiveness();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only liveness results are handled; any other request code is ignored.
            switch (requestCode) {
                case livenessRequestCode:
                    switch (resultCode) {
                        case RESULT_OK:
                            data.getExtras();
                            // Images are taken in listJpgFiles order: index 0 to head1, 1 to
                            // head2, 2 to id front and 3 to id back. A fifth or later file is
                            // skipped, and a file that fails to load leaves its slot unchanged.
                            // Example: three files fill head1, head2 and id front, leaving
                            // idBackBase64 empty, so commit asks for the back photo.
                            if (LocalImageUtils.listJpgFiles(liveDir) != null && LocalImageUtils.listJpgFiles(liveDir).size() > 0) {
                                for (int i = 0; i < LocalImageUtils.listJpgFiles(liveDir).size(); i++) {
                                    if (LocalImageUtils.loadBitmap(liveDir + LocalImageUtils.listJpgFiles(liveDir).get(i)) != null) {
                                        switch (i){
                                            case 0:
                                                head1Bitmap = LocalImageUtils.loadBitmap(liveDir + LocalImageUtils.listJpgFiles(liveDir).get(i));
                                                ivHead1.setImageBitmap(head1Bitmap);
                                                head1Base64 = BitmapUtils.bitmapToBase64(head1Bitmap);
                                                break;
                                            case 1:
                                                head2Bitmap = LocalImageUtils.loadBitmap(liveDir + LocalImageUtils.listJpgFiles(liveDir).get(i));
                                                ivHead2.setImageBitmap(head2Bitmap);
                                                head2Base64 = BitmapUtils.bitmapToBase64(head2Bitmap);
                                                break;
                                            case 2:
                                                idFrontBitmap = LocalImageUtils.loadBitmap(liveDir + LocalImageUtils.listJpgFiles(liveDir).get(i));
                                                ivId1.setImageBitmap(idFrontBitmap);
                                                idFrontBase64 = BitmapUtils.bitmapToBase64(idFrontBitmap);
                                                break;
                                            case 3:
                                                idBackBitmap = LocalImageUtils.loadBitmap(liveDir + LocalImageUtils.listJpgFiles(liveDir).get(i));
                                                ivId2.setImageBitmap(idBackBitmap);
                                                idBackBase64 = BitmapUtils.bitmapToBase64(idBackBitmap);
                                                break;
                                        }

                                    }
                                }
                            }
                            // RESULT_OK swaps the buttons even when no image was read; the empty
                            // checks in commit then catch the gap.
                            ToastUtils.showShortToast(this, "通过活体检测");
                            btnCredit.setVisibility(View.GONE);
                            btnCommit.setVisibility(View.VISIBLE);
                            break;
                        case RESULT_CANCELED:
                            ToastUtils.showShortToast(this, "活体检测被取消");
                            break;
                        default:
                            // Any result code other than OK or canceled is reported as an SDK
                            // startup failure.
                            ToastUtils.showShortToast(this, "算法SDK初始化失败: \n" + "可能是模型路径错误,SDK权限过期,包名绑定错误,没有相机权限");
                            break;
                    }
                    break;
            }
    }

    /**
     * 按第一张头像的宽度设置图片区域的宽高
     */
    @Override
    public void onGlobalLayout() {
        // The listener is removed only once a pass reports a positive width, so a 0-width pass
        // leaves it in place for the next layout. Example: a width of 300 px makes all four images
        // 300 by 300.
        int width = ivHead1.getWidth();
        if (width > 0) {
            ivHead1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) ivHead1.getLayoutParams();
        headParams.width = width;
        headParams.height = width;
        LinearLayout.LayoutParams id1Params = (LinearLayout.LayoutParams) ivHead1.getLayoutParams();
        id1Params.width = width;
        id1Params.height = width;

        ivHead1.setLayoutParams(headParams);
        ivHead2.setLayoutParams(headParams);
        ivId1.setLayoutParams(id1Params);
        ivId2.setLayoutParams(id1Params);
    }

    @Override
    public void onBackPressed() {
        // Leaving is immediate only when no image has been loaded; otherwise a confirm dialog is
        // shown.
        if (head1Bitmap == null
                && head2Bitmap == null
                && idFrontBitmap == null
                && idBackBitmap == null) {
            super.onBackPressed();
        } else {
            // The dialog is built once and reused on later back presses. Its buttons are handled
            // by listener objects that are given this activity.
            if (exitDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("人脸识别未完成，您确定要退出吗？")
                        .setPositiveButton("退出", new AuthFaceFinishListener(this))
                        .setNegativeButton("取消", new AuthFaceCancelListener(this));

                exitDialog = builder.create();
            }
            exitDialog.show();
        }
    }

    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        // Longitude and latitude are kept as text through string concatenation; for example, 120.5
        // becomes "120.5".
        address = aMapLocation.getAddress();
        cityName = aMapLocation.getCity();
        longitude = aMapLocation.getLongitude() + "";
        latitude = aMapLocation.getLatitude() + "";
        // Stopping after the first fix keeps a single stored location, which every upload then
        // uses.
        LocationManager.getInstance(this).stopLocation();
    }

    /**
     * An error leaves the location fields as they were, so commit keeps showing the location toast
     * while address is empty.
     */
    @Override
    public void onLocationError(AMapLocation aMapLocation) {

    }
}
