/*
 * Bank-card binding screen. The user picks the issuing bank from a list screen, types or scans the
 * card number, picks a province and city, and requests an SMS code for the phone number. Tapping
 * the scan icon checks the camera and location permissions. The camera leads to the card scanner,
 * whose result fills the number and keeps a Base64 card image, and location access starts a
 * locator that stores the address and coordinates. Submitting once a code was requested and the
 * fields pass checks sends a photo upload and then the bind request, and onResult reacts to the
 * SMS and bind responses.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.location.LocationCallback;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.entity.constant.RequestCodeType;
import com.prinerel.spending.entity.response.BankInfo;
import com.prinerel.spending.util.BitmapUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.AddressSelectListener;
import com.prinerel.spending.view.CityPickerDialog;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;

/**
 * 绑定银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, LocationCallback,AddressSelectListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_bank)
    TextView etBank;
    @Bind(R.id.layout_bank)
    RelativeLayout layoutBank;
    @Bind(R.id.et_bank_card)
    EditText etBankCard;

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.et_address)
    TextView etAddress;
    @Bind(R.id.layout_address)
    RelativeLayout layoutAddress;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.iv_right_bank_card)
    ImageView ivRightBankCard;
    /**
     * Countdown for the get-code button, created in initViews with a 60000 ms span and 1000 ms
     * ticks.
     */
    private GetCodeTimer countDownTimer;
    private BankInfo bankInfo;
    CityPickerDialog areaPicker;
    /**
     * Request code for the location permission, matched in onRequestPermissionsResult.
     */
    private final int locationRequestCode = 170;
    /**
     * address, longitude and latitude stay null until onLocationSuccess fills them. areaCode
     * starts empty and is set only by the area picker, and it is sent with the bind request as is.
     */
    private String address,longitude,latitude,areaCode="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initViews() {
          // ButterKnife must bind before any view field below is touched.
          ButterKnife.bind(this);
          toolbar.setTitle("添加银行卡");
          setSupportActionBar(toolbar);
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          btnAdd.setOnClickListener(this);
          layoutBank.setOnClickListener(this);
          ivRightBankCard.setOnClickListener(this);
          // When the logged-in mobile is known it fills the phone field and locks it; otherwise the user
          // types a number.
          String phone = ((AppContext)getApplication()).getUserID();
          if (!TextUtils.isEmpty(phone)) {
              etPhone.setText(phone);
              etPhone.setEnabled(false);
          } else {
              etPhone.setEnabled(true);
          }
          countDownTimer = new GetCodeTimer(this,60000,1000);
          // Selections from the picker come back through onAddressSelected.
          areaPicker = new CityPickerDialog(this);
          areaPicker.setOnSelectionListener(this);
          layoutAddress.setOnClickListener(this);
          tvGetCode.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          switch (item.getItemId()){
              case android.R.id.home:
                  finish();
              break;
          }
          return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(RequestTask task) {
         // Results are dispatched on the request's url name, and any other url is ignored.
         switch (task.url){
             case "sendRegisterSmsCode":
               // If the SMS send fails, the countdown is cancelled and onFinish is invoked
               // directly, so the timer's end-of-count handling runs now instead of after 60 s.
               if (task.hasError){
                   countDownTimer.cancel();
                   countDownTimer.onFinish();
               }else{
                   ToastUtils.showShortToast(this,"验证码发送成功");
               }
             break;
             // A failed bind gets no handling here. On success it broadcasts UPDATE_ACCOUNT_ACTION
             // for listeners elsewhere, returns RESULT_OK to the caller and closes the screen.
             case "bindCard":
                 if (!task.hasError){
                     ToastUtils.showShortToast(this,"绑定银行卡成功");
                     sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
                     setResult(Activity.RESULT_OK,new Intent());
                     finish();
                 }
                 break;
         }
    }
    /**
     * Set once an SMS request has been dispatched and never reset in this class, so submitting is
     * refused only before the first code request.
     */
    private boolean codeSent = false;
    /**
     * phone, code and bankCardNumber are re-read from the inputs on each click, while bankId comes
     * only from the bank-list result in onActivityResult.
     */
    String phone,bankId,bankCardNumber,code;
    @Override
    public void onClick(View v) {
          switch (v.getId()){
              case R.id.iv_right_bank_card:
                    checkScanPermissions();
              break;
              case R.id.layout_bank:
                  Intent intent = new Intent();
                  intent.setClass(this,BankInfoListActivity.class);
                  intent.putExtra("title","选择开户银行");
                  // Request code 1 is matched by the first case in onActivityResult.
                  startActivityForResult(intent,1);
              break;
              case R.id.layout_address:
                  areaPicker.show();
                    break;
              case R.id.tv_get_code:
                  phone = etPhone.getText().toString().trim();
                  if (TextUtils.isEmpty(phone) || !ClickUtil.isMobileNumber(phone)){
                      ToastUtils.showShortToast(this,"请输入正确的手机号码");
                  }else{
                      sendRequest(RequestApi.sendRegisterSmsCode(phone, RequestCodeType.code_add_bank, this));
                      // The flag and the countdown start as soon as the request is dispatched,
                      // before the server answers.
                      codeSent = true;
                      countDownTimer.start();
                  }
              break;
              case R.id.btn_add:
                  if (!codeSent){
                      ToastUtils.showShortToast(this,"请先获取验证码");
                      // Returns early so none of the field checks run until a code has been
                      // requested.
                      return;
                  }
                  phone = etPhone.getText().toString().trim();
                  code = etCode.getText().toString().trim();
                  bankCardNumber = etBankCard.getText().toString().trim();
                  // Checks run in order: bank, card number, phone, code. Only the first failure is
                  // shown. The area and location are not checked, so they may still be empty or
                  // null when sent.
                  if (TextUtils.isEmpty(bankId)){
                      ToastUtils.showShortToast(this,"请选择开户银行");
                  }else if (TextUtils.isEmpty(bankCardNumber)){
                      ToastUtils.showShortToast(this,"请输入银行卡号");
                  }else if (TextUtils.isEmpty(phone) || !ClickUtil.isMobileNumber(phone)){
                      ToastUtils.showShortToast(this,"请输入正确的手机号码");
                  } else if (TextUtils.isEmpty(code)){
                      ToastUtils.showShortToast(this,"短信验证码不能为空");
                  } else {
                      // The card image is uploaded under the login token plus "_bankCard",
                      // together with the address and coordinates. cardImage is null unless a scan
                      // succeeded, and the location fields are null unless a fix arrived. Both
                      // requests are issued one after the other in this handler, and nothing here
                      // waits for the upload's result before the bind is sent.
                      sendRequest(RequestApi.uploadPhoto(this,((AppContext)getApplication()).getToken() + "_bankCard",
                              cardImage,address,"",longitude,latitude));
                      // 绑定银行卡
                      sendRequest(RequestApi.bindCard(this,code,bankId,bankCardNumber,areaCode,phone));
                  }
              break;
          }
    }

    /**
    * 检测权限
     */
    private final int scanRequestCode = 170;
    /**
     * Differs from locationRequestCode (170) so the two permission answers can be told apart.
     */
    private final int cameraRequestCode = 171;
    /**
     * The camera and location checks are independent, so one tap can both start the scan or ask
     * for the camera and start locating or ask for location. That can mean two permission dialogs
     * in a row.
     */
    private void checkScanPermissions() {
        // If do not grant camera permission, request it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;
            ActivityCompat.requestPermissions(this, permissions, cameraRequestCode);
        } else {
            startBankCardScan();
        }
        // Only the coarse permission is checked, but both coarse and fine are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final String[] permissions = new String[2];
            permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
            permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;
            ActivityCompat.requestPermissions(this, permissions, locationRequestCode);
        } else {
            // The callback is registered before starting so the fix is delivered to this activity.
            LocationManager.getInstance(this).setCallback(this);
            LocationManager.getInstance(this).startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A camera grant starts the scan; for the location request code, locating starts
        // regardless of the grant result.
        if (requestCode == cameraRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
           startBankCardScan();
        }
        // Location is started again for this request code, whatever the grant result was.
        if (requestCode == locationRequestCode){
            LocationManager.getInstance(this).setCallback(this);
            LocationManager.getInstance(this).startLocation();
        }
    }
    /**
     * 启动银行卡
     */
    private void startBankCardScan(){
        // Scanner options are passed as extras. Asking for the rectified image makes the scanner
        // return the image bytes under the same key, and onActivityResult reads them back.
        Intent intent = new Intent(this, BankCardActivity.class);
        intent.putExtra("com.sensetime.card.backDrawable",
                R.drawable.idcard_marker_back);
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        intent.putExtra("com.sensetime.card.orientation",
                1);
        intent.putExtra("com.sensetime.card.scanTips",
                "请将银行卡与扫描边缘对齐，并保持设备稳定");
        startActivityForResult(intent, scanRequestCode);
    }
    @Override
    protected void onDestroy() {
        // The area dialog is dismissed before the activity goes away, since a dialog still showing
        // would leak its window.
        if (areaPicker.isShowing()){
            areaPicker.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Base64 of the rectified card image from the last successful scan; null until then.
     */
    private String cardImage;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            //选择银行
           case 1:
               // A missing result intent or a missing "position" extra leaves the previous bank
               // selection and bankId in place.
               if (data != null){
                   bankInfo = data.getParcelableExtra("position");
                   if (bankInfo != null){
                       etBank.setText(bankInfo.getBankName());
                       bankId = bankInfo.getBankID();
                   }
               }
            break;
            // The scanner's resultCode decides the outcome: 1 carries the card, 2 and 3 are the
            // failures named in their toasts, and cancel or anything else only shows a toast.
            case scanRequestCode:
                // 第二个参数，resultCode将用来判断扫描是否成功
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "扫描被取消", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        BankCard card = data
                                .getParcelableExtra("com.sensetime.card.scanResult");
                        cardImage = BitmapUtils.bytesToBase64(data.getByteArrayExtra("com.sensetime.card.rectifiedImage"));
                        if (null != card) {
                            StringBuffer buffer = new StringBuffer();
                            int size ;
                            // size is the number of 4-character groups, rounded up. For example, a
                            // 19-digit number gives size 5: groups of 4, 4, 4 and 4, then the last
                            // 3, each followed by a space. An empty number gives size 0 and an
                            // empty buffer.
                            if (card.getNumber().length() % 4 == 0){
                                size = card.getNumber().length() / 4;
                            } else {
                                size = card.getNumber().length() / 4 + 1;
                            }
                            for (int i = 0;i < size;i++){
                                if (i == size -1){
                                    buffer.append(card.getNumber().substring(i * 4,card.getNumber().length()));
                                } else {
                                    buffer.append(card.getNumber().substring(i*4,i*4 + 4));
                                }

                                buffer.append(" ");
                            }
                            // All the spaces added above are removed again, so the field receives
                            // the scanned digits unchanged.
                            String cardNumber = buffer.toString().replace(" ","");
                            etBankCard.setText(cardNumber);
                        } else {
                            Toast.makeText(this, "银行卡识别结果出现异常", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case 2:
                        // 摄像头可用性判断失败结果
                        Toast.makeText(this, "摄像头不可用，或用户拒绝授权使用",
                                Toast.LENGTH_LONG).show();
                        break;

                    case 3:
                        // 扫描引擎初始化失败结果
                        Toast.makeText(this, "Recognizer无法初始化" + getPackageName(),
                                Toast.LENGTH_LONG).show();
                        break;

                    default:
                        // 未知结果
                        Toast.makeText(this, "未知结果", Toast.LENGTH_LONG).show();

                        break;
                }
                break;
        }
    }

    @Override
    public void onAddressSelected(String provinceName, String cityName, String areaCode) {
          // The field shows "province/city", while only the area code is kept for the bind
          // request.
          etAddress.setText(provinceName + "/" + cityName);
             this.areaCode = areaCode;
    }

    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
          // Coordinates are stored as strings through concatenation. Locating stops after the
          // first fix, so only that reading is kept.
          this.address = aMapLocation.getAddress();
          this.longitude = aMapLocation.getLongitude() + "";
          this.latitude = aMapLocation.getLatitude() + "";
          LocationManager.getInstance(this).stopLocation();
    }

    @Override
    public void onLocationError(AMapLocation aMapLocation) {
          // Any location error shows the missing-permission toast and stops locating, leaving the
          // address and coordinates as they were.
          ToastUtils.showShortToast(this,"缺少定位权限");
          LocationManager.getInstance(this).stopLocation();
    }
}
