/*
 * Gathers a user's name, ID card, education, income, employer, address and credit card details and
 * submits them with saveAccountBase. initViews binds the views and loads the option arrays. It
 * then prefills the form from the cached account info, or starts a location fix when no saved
 * province and city exist. Picker taps come back through onItemSelected, which stores 1-based
 * codes. Scan taps go through checkCameraAndScan, a camera permission check, a scanner activity
 * and onActivityResult, which fills fields and keeps base64 images. Commit validates the fields in
 * order, uploads any scanned images, sends the profile, and onResult closes the screen once the
 * save succeeds.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.UserInfoBean;
import com.prinerel.spending.location.LocationCallback;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.BitmapUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.DateFormats;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.CityPickerDialog;
import com.prinerel.spending.view.ItemSelectedListener;
import com.prinerel.spending.view.LoadingDialog;
import com.prinerel.spending.view.LoanTypePopup;
import com.prinerel.spending.wheel.widget.views.OnWheelScrollListener;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, location callback and picker listener, so all three kinds of
 * event update the same instance fields read at commit time.
 */
public class AuthenticateInfoActivity extends BaseActivity implements View.OnClickListener, LocationCallback, ItemSelectedListener {
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.iv_right_name) ImageView     ivRightName;
    @Bind(R.id.et_name) TextView etName;
    @Bind(R.id.iv_right_ID) ImageView     ivRightID;
    @Bind(R.id.et_ID) TextView etID;
    @Bind(R.id.iv_right_education) ImageView     ivRightEducation;
    @Bind(R.id.et_education) TextView etEducation;
    @Bind(R.id.layout_education) RelativeLayout layoutEducation;
    @Bind(R.id.iv_right_income) ImageView     ivRightIncome;
    @Bind(R.id.et_income) TextView etIncome;
    @Bind(R.id.layout_income) RelativeLayout layoutIncome;
    @Bind(R.id.iv_right_unit) ImageView     ivRightUnit;
    @Bind(R.id.et_unit) EditText  etUnit;
    @Bind(R.id.iv_right_property) ImageView    ivRightProperty;
    @Bind(R.id.et_property) TextView etProperty;
    @Bind(R.id.layout_property) RelativeLayout layoutProperty;
    @Bind(R.id.iv_right_post) ImageView    ivRightPost;
    @Bind(R.id.et_post) TextView etPost;
    @Bind(R.id.layout_post) RelativeLayout layoutPost;
    @Bind(R.id.iv_right_address) ImageView           ivRightAddress;
    @Bind(R.id.et_address) TextView         etAddress;
    @Bind(R.id.layout_address) RelativeLayout       layoutAddress;
    @Bind(R.id.iv_right_address_detail) ImageView           ivRightAddressDetail;
    @Bind(R.id.et_address_detail) EditText          etAddressDetail;
    @Bind(R.id.btn_commit) Button            btnCommit;
    @Bind(R.id.et_graduation_school) EditText          etGraduationSchool;
    @Bind(R.id.et_period_of_validity_start_ID) TextView          etPeriodOfValidityStartID;
    @Bind(R.id.et_period_of_validity_end_ID) TextView          etPeriodOfValidityEndID;
    @Bind(R.id.rootLayout) LinearLayout             rootLayout;
    @Bind(R.id.et_credit_card_no) EditText          etCreditCardNo;
    @Bind(R.id.iv_credit_card_no) ImageView           ivCreditCardNo;
    @Bind(R.id.et_credit_card_no_name)  EditText     etCreditCardNoName;
    @Bind(R.id.iv_right_start) ImageView     ivRightStart;

    /**
     * Values passed to saveAccountBase. educationDegree, monthIncome, compType and personJob hold
     * 1-based option positions as strings. They stay null until prefilled or picked. province and
     * city hold codes from CityPickerDialog, not display names.
     */
    private String accountId;
    private String name;
    private String idCard;
    private String educationDegree;
    private String monthIncome;
    private String compName;
    private String compType;
    private String personJob;
    private String province;
    private String city;
    private String habitualAddress;
    private String eduSchool;
    private String creditCardNo;
    private String bankName;

    /**
     * The arrays come from string resources. The lists hold the same items in the same order, so a
     * list position plus one equals the array index plus one that fillUserInfo reads back.
     */
    private String[]                 educationArray;
    private String[]                 incomeArray;
    private String[]                 propertyArray;
    private String[]                 postArray;
    List<String>                     educationList = new ArrayList<>();
    List<String>                     incomeList    = new ArrayList<>();
    List<String>                     propertyList  = new ArrayList<>();
    List<String>                     postList      = new ArrayList<>();

    OnWheelScrollListener            wheelScrollListener = new WheelChangeListener(this);

    private int                      commitState;

    /**
     * Permission request code for location. It differs from the scan codes, so
     * onRequestPermissionsResult can tell which flow to resume.
     */
    private final int                REQUEST_LOCATION = 170;
    /**
     * Filled only by onLocationSuccess and attached to every photo upload. They stay null when no
     * fix has arrived, for example when saved province and city made location unnecessary.
     */
    private String                   address;
    private String                   longitude;
    private String                   latitude;
    private LoadingDialog            waitDialog;
    private LoanTypePopup            pickerDialog;
    private CityPickerDialog         addressHelper;
    private AlertDialog             alertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate_info;
    }

    private LayoutInflater inflater = null;

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        addressHelper = new CityPickerDialog(this);
        toolbar.setTitle("填写个人资料");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppContext app = (AppContext) this.getApplication();
        accountId = app.getToken();
        educationArray = getResources().getStringArray(R.array.education_array);
        incomeArray = getResources().getStringArray(R.array.income_array);
        propertyArray = getResources().getStringArray(R.array.property_array);
        postArray = getResources().getStringArray(R.array.post_array);

        waitDialog = new LoadingDialog(this);
        layoutEducation.setOnClickListener(this);
        layoutIncome.setOnClickListener(this);
        layoutProperty.setOnClickListener(this);
        layoutPost.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        ivCreditCardNo.setOnClickListener(this);
        etPeriodOfValidityStartID.setOnClickListener(this);
        etName.setOnClickListener(this);
        ivRightName.setOnClickListener(this);
        ivRightStart.setOnClickListener(this);

        // Saved user info prefills the form, and fillUserInfo itself asks for location only when
        // province or city is missing. Without account info or user info, location is requested
        // straight away.
        AccountInfoBean accountInfo = app.getAccountInfo();
        if (accountInfo != null) {
            UserInfoBean user = accountInfo.getUserInfo();
            if (user != null) {
                fillUserInfo(user);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
        // Runs after prefill, because fillUserInfo reads only the arrays while the pickers and
        // onItemSelected need the lists.
        initOptionLists();
    }

    /**
     * The scan request code doubles as the permission request code. When permission is missing,
     * onRequestPermissionsResult gets the same code and starts the same scan after a grant. Codes
     * other than the three listed do nothing.
     */
    private void checkCameraAndScan(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                                              new String[] { Manifest.permission.CAMERA },
                                              requestCode);
        } else {
            switch (requestCode) {
                case REQUEST_ID_FRONT:
                    startIdCardScan(true);
                    break;
                case REQUEST_ID_BACK:
                    startIdCardScan(false);
                    break;
                case REQUEST_BANK_CARD:
                    startBankCardScan();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks only coarse location but requests coarse and fine together under REQUEST_LOCATION.
     * The callback is set before startLocation so the fix reaches onLocationSuccess or
     * onLocationError on this activity.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this,
                                              Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                                              new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
                                                             Manifest.permission.ACCESS_FINE_LOCATION },
                                              REQUEST_LOCATION);
        } else {
            LocationManager.getInstance(this).setCallback(this);
            LocationManager.getInstance(this).startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result decides. With two location permissions requested, the coarse
        // result alone starts location. A denial or an empty result array does nothing and shows
        // no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_LOCATION:
                    LocationManager.getInstance(this).setCallback(this);
                    LocationManager.getInstance(this).startLocation();
                    break;
                case REQUEST_ID_FRONT:
                    startIdCardScan(true);
                    break;
                case REQUEST_ID_BACK:
                    startIdCardScan(false);
                    break;
                case REQUEST_BANK_CARD:
                    startBankCardScan();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Text of the validity start and end fields. They are set from saved info and overwritten from
     * the views at commit, so the views are what gets validated.
     */
    private String idCardStartDate = "";
    private String idCardEndDate   = "";

    /**
     * A saved name hides the name icon and disables the name field, and both are the triggers for
     * a front scan, so the name can no longer be rescanned. A saved ID number likewise disables
     * the back scan triggers. Text fields are set only when the saved value is non-empty, so
     * blanks keep the layout's text.
     */
    private void fillUserInfo(UserInfoBean user) {
        name = user.getName();
        if (!TextUtils.isEmpty(name)) {
            setTextIfNotEmpty(etName, name);
            ivRightName.setVisibility(View.GONE);
            etName.setEnabled(false);
        } else {
            ivRightName.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
        }
        idCard = user.getIdCard();
        if (!TextUtils.isEmpty(idCard)) {
            setTextIfNotEmpty(etID, idCard);
            ivRightStart.setVisibility(View.GONE);
            etPeriodOfValidityStartID.setEnabled(false);
        } else {
            ivRightStart.setVisibility(View.VISIBLE);
            etPeriodOfValidityStartID.setEnabled(true);
        }
        idCardStartDate = user.getIdCardDates();
        if (!TextUtils.isEmpty(idCardStartDate)) {
            setTextIfNotEmpty(etPeriodOfValidityStartID, idCardStartDate);
        }
        idCardEndDate = user.getIdCardDatee();
        if (!TextUtils.isEmpty(idCardEndDate)) {
            setTextIfNotEmpty(etPeriodOfValidityEndID, idCardEndDate);
        }

        eduSchool = user.getEduSchool();
        if (!TextUtils.isEmpty(eduSchool)) {
            setTextIfNotEmpty(etGraduationSchool, eduSchool);
        }
        creditCardNo = user.getCreditCardNo();
        if (!TextUtils.isEmpty(creditCardNo)) {
            etCreditCardNo.setText(creditCardNo);
        }
        bankName = user.getBankName();
        if (!TextUtils.isEmpty(bankName)) {
            etCreditCardNoName.setText(bankName);
        }
        compName = user.getCompName();
        if (!TextUtils.isEmpty(compName)) {
            setTextIfNotEmpty(etUnit, compName);
        }
        province = user.getProviceInfo();
        city = user.getCityInfo();
        // Both codes are needed to show an area. Missing either starts a location fix that fills
        // them instead.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            requestLocation();
        } else {
            etAddress.setText(addressHelper.formatArea(province, city));
        }
        habitualAddress = user.getHabitaulAddr();
        if (!TextUtils.isEmpty(habitualAddress)) {
            setTextIfNotEmpty(etAddressDetail, habitualAddress);
        }
        // Saved codes are 1-based positions in the resource array and must be decimal strings,
        // since parseInt throws otherwise. For example, "3" shows educationArray[2] and keeps "3"
        // as educationDegree. "0" or a negative value leaves both the field and the code unset.
        // The same rule applies to income, property and post below.
        if (!TextUtils.isEmpty(user.getEduDegree())) {
            int educationSelection = Integer.parseInt(user.getEduDegree());
            if (educationSelection >= 1) {
                etEducation.setText(educationArray[educationSelection - 1]);
                educationDegree = user.getEduDegree();
            }
        }
        if (!TextUtils.isEmpty(user.getMonthIncome())) {
            int income = Integer.parseInt(user.getMonthIncome());
            if (income >= 1) {
                etIncome.setText(incomeArray[income - 1]);
                monthIncome = user.getMonthIncome();
            }
        }
        if (!TextUtils.isEmpty(user.getCompType())) {
            int property = Integer.parseInt(user.getCompType());
            if (property >= 1) {
                etProperty.setText(propertyArray[property - 1]);
                compType = user.getCompType();
            }
        }
        if (!TextUtils.isEmpty(user.getPersonJob())) {
            int post = Integer.parseInt(user.getPersonJob());
            if (post >= 1) {
                etPost.setText(postArray[post - 1]);
                personJob = user.getPersonJob();
            }
        }
    }

    private void setTextIfNotEmpty(TextView target,String str) {
        if (!TextUtils.isEmpty(str)) {
            target.setText(str);
        }
    }

    /**
     * Home closes the screen without a result, and the item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "saveAccountBase":
                if (!task.hasError) {
                    ToastUtils.showShortToast(AuthenticateInfoActivity.this,
                                              "提交认证信息成功");
                    finishWithResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts the account update before setting RESULT_OK and finishing, so both receivers and
     * the calling activity learn of the save.
     */
    public void finishWithResult() {
        sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_education:
                pickerDialog = new LoanTypePopup<>(AuthenticateInfoActivity.this,
                                                 educationList,
                                                 etEducation);
                pickerDialog.setItemSelectedListener(this);
                pickerDialog.show();
                break;
            case R.id.layout_income:
                pickerDialog = new LoanTypePopup<>(AuthenticateInfoActivity.this,
                                                 incomeList,
                                                 etIncome);
                pickerDialog.setItemSelectedListener(this);
                pickerDialog.show();
                break;
            case R.id.layout_property:
                pickerDialog = new LoanTypePopup<>(AuthenticateInfoActivity.this,
                                                 propertyList,
                                                 etProperty);
                pickerDialog.setItemSelectedListener(this);
                pickerDialog.show();
                break;
            case R.id.layout_post:
                pickerDialog = new LoanTypePopup<>(AuthenticateInfoActivity.this,
                                                 postList,
                                                 etPost);
                pickerDialog.setItemSelectedListener(this);
                pickerDialog.show();
                break;
            case R.id.btn_commit:
                // Free-text values are re-read from the views at commit. The picker codes and the
                // province and city codes are not; they come from fields set earlier.
                habitualAddress = etAddressDetail.getText().toString().trim();
                idCard = etID.getText().toString().trim();
                name = etName.getText().toString().trim();
                compName = etUnit.getText().toString().trim();
                creditCardNo = etCreditCardNo.getText().toString().trim();
                bankName = etCreditCardNoName.getText().toString().trim();
                eduSchool = etGraduationSchool.getText().toString().trim();
                idCardStartDate = etPeriodOfValidityStartID.getText()
                                                            .toString()
                                                            .trim();
                idCardEndDate = etPeriodOfValidityEndID.getText()
                                                        .toString()
                                                        .trim();
                // Checks run in a fixed order, and the first failure shows one toast and stops:
                // name, then ID number, then ID validity, then both dates present, then end not
                // before start, then today inside the range, then card number and bank name both
                // filled or both empty. Only when all pass is anything sent.
                commitState = 0;
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(this, "姓名不能为空");
                } else if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showShortToast(this, "身份证号不能为空");
                } else if (ClickUtil.isValidIdCard(idCard,this)) {
                    if (TextUtils.isEmpty(idCardStartDate)
                            || TextUtils.isEmpty(idCardEndDate)) {
                        ToastUtils.showShortToast(this, "身份证有效期不能为空");
                    } else if (idCardEndDate.compareTo(idCardStartDate) < 0) {
                        ToastUtils.showShortToast(this, "有效期止应大于有效期始");
                    } else {
                        // Today must lie within start and end inclusive. An end date equal to
                        // today compares as 0 and passes, and so does a start date equal to today.
                        String curDate = DateFormats.compactDateFormat
                                .format(new Date());
                        if (curDate.compareTo(idCardEndDate) > 0) {
                            ToastUtils.showShortToast(this, "身份证已过期！");
                        } else if (curDate.compareTo(idCardStartDate) < 0) {
                            ToastUtils.showShortToast(this, "有效期始不得大于当前日！");
                        } else if (!TextUtils.isEmpty(creditCardNo)
                                && TextUtils.isEmpty(bankName)) {
                            ToastUtils.showShortToast(this, "发卡行不能为空");
                        } else if (!TextUtils.isEmpty(bankName)
                                && TextUtils.isEmpty(creditCardNo)) {
                            ToastUtils.showShortToast(this, "信用卡卡号不能为空");
                        } else {
                            // Only images scanned during this visit are uploaded, since these
                            // fields are set only in onActivityResult. A fully prefilled form
                            // uploads no photos. Each photo is named from accountId plus a fixed
                            // suffix and carries the current location values.
                            if (!TextUtils.isEmpty(idCardFrontImage)) {
                                sendRequest(RequestApi.uploadPhoto(this,
                                                                   accountId + "_IDCard1",
                                                                   idCardFrontImage,
                                                                   address,
                                                                   "",
                                                                   longitude,
                                                                   latitude));
                            }
                            if (!TextUtils.isEmpty(idCardBackImage)) {
                                sendRequest(RequestApi.uploadPhoto(this,
                                                                   accountId + "_IDCard2",
                                                                   idCardBackImage,
                                                                   address,
                                                                   "",
                                                                   longitude,
                                                                   latitude));
                            }
                            if (!TextUtils.isEmpty(bankCardImage)) {
                                sendRequest(RequestApi.uploadPhoto(this,
                                                                   accountId + "_creaditCard",
                                                                   bankCardImage,
                                                                   address,
                                                                   "",
                                                                   longitude,
                                                                   latitude));
                            }
                            // Picker codes never prefilled or picked are sent as null.
                            sendRequest(RequestApi.saveAccountBase(this,
                                                                   accountId,
                                                                   name,
                                                                   idCard,
                                                                   educationDegree,
                                                                   monthIncome,
                                                                   compName,
                                                                   compType,
                                                                   personJob,
                                                                   province,
                                                                   city,
                                                                   habitualAddress,
                                                                   eduSchool,
                                                                   idCardStartDate,
                                                                   idCardEndDate,
                                                                   creditCardNo,
                                                                   bankName));
                        }
                    }
                }
                break;
            case R.id.iv_credit_card_no:
                checkCameraAndScan(REQUEST_BANK_CARD);
                break;
            // Tapping the name text or its icon scans the ID front. Tapping the start date or its
            // icon scans the ID back. fillUserInfo disables these triggers once saved data exists.
            case R.id.et_name:
            case R.id.iv_right_name:
                checkCameraAndScan(REQUEST_ID_FRONT);
                break;
            case R.id.iv_right_start:
            case R.id.et_period_of_validity_start_ID:
                checkCameraAndScan(REQUEST_ID_BACK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onLocationSuccess(AMapLocation location) {
        String provinceName = location.getProvince();
        String cityName = location.getCity();
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            etAddress.setText(provinceName + "/" + cityName);
            if (!TextUtils.isEmpty(provinceName)) {
                province = addressHelper.findCodeByText(provinceName);
            }
            if (!TextUtils.isEmpty(cityName)) {
                city = addressHelper.findCityCode(province, cityName);
            }
        }
        address = location.getAddress();
        longitude = location.getLongitude() + "";
        latitude = location.getLatitude() + "";
        LocationManager.getInstance(this).stopLocation();
    }

    @Override
    public void onLocationError(AMapLocation location) {
        ToastUtils.showShortToast(this, "缺少定位权限");
        LocationManager.getInstance(this).stopLocation();
    }

    /**
     * Copies the arrays in order, so indexOf on a list gives the same position as the array index
     * used by fillUserInfo.
     */
    private void initOptionLists() {
        for (int i = 0; i < educationArray.length; i++) {
            educationList.add(educationArray[i]);
        }
        for (int i = 0; i < incomeArray.length; i++) {
            incomeList.add(incomeArray[i]);
        }
        for (int i = 0; i < propertyArray.length; i++) {
            propertyList.add(propertyArray[i]);
        }
        for (int i = 0; i < postArray.length; i++) {
            postList.add(postArray[i]);
        }
    }

    @Override
    public void onItemSelected(String value, TextView target) {
        if (target == etEducation) {
            if (TextUtils.isEmpty(value)) {
                value = educationArray[0];
            }
            etEducation.setText(value);
            educationDegree = (educationList.indexOf(value) + 1) + "";
        } else if (target == etIncome) {
            if (TextUtils.isEmpty(value)) {
                value = incomeArray[0];
            }
            etIncome.setText(value);
            monthIncome = (incomeList.indexOf(value) + 1) + "";
        } else if (target == etPost) {
            if (TextUtils.isEmpty(value)) {
                value = postArray[0];
            }
            etPost.setText(value);
            personJob = (postList.indexOf(value) + 1) + "";
        } else if (target == etProperty) {
            if (TextUtils.isEmpty(value)) {
                value = propertyArray[0];
            }
            etProperty.setText(value);
            compType = (propertyList.indexOf(value) + 1) + "";
        }
    }

    /**
     * Base64 strings of the rectified scan images. They stay null until a scan of that kind
     * succeeds and are uploaded at commit only when non-empty.
     */
    private String idCardFrontImage;

    private String idCardBackImage;

    private String bankCardImage;

    /**
     * Both ID sides start their scanner with REQUEST_ID_SCAN, so REQUEST_ID_FRONT and
     * REQUEST_ID_BACK serve only as permission codes. onActivityResult tells the sides apart by
     * the card's side. REQUEST_BANK_CARD serves as both the permission code and the activity
     * request code.
     */
    private final int REQUEST_ID_SCAN      = 0xab;

    private final int REQUEST_ID_FRONT     = 0xd0;

    private final int REQUEST_ID_BACK      = 0xd1;

    private final int REQUEST_BANK_CARD    = 0xd2;

    private final int REQUEST_BANK_CARD_ALT= 0xd2;

    /**
     * Both sides share one request code. The side chosen here is only a recognition mode, and the
     * result is routed by the side reported on the returned card.
     */
    private void startIdCardScan(boolean frontSide) {
        Intent intent = new Intent(this, IDCardActivity.class);

        // 设置竖向扫描
        intent.putExtra("com.sensetime.card.orientation", 1);

        if (frontSide) {
            // 扫描正面
            intent.putExtra("com.sensetime.idcard.recognizeMode",
                            IDCardRecognizer.Mode.FRONT);
            // 设置是否进行人脸检测
            intent.putExtra("com.sensetime.idcard.face", false);
        } else {
            // 扫描反面
            intent.putExtra("com.sensetime.idcard.recognizeMode",
                            IDCardRecognizer.Mode.BACK);
        }
        // The full image is turned off and the rectified image on, so onActivityResult reads the
        // rectified bytes for the upload.
        intent.putExtra("com.sensetime.card.image", false);
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        // 扫描框提示文字
        intent.putExtra("com.sensetime.card.scanTips",
                        "请将身份证与扫描边缘对齐，并保持设备稳定");
        intent.putExtra("com.sensetime.card.backDrawable",
                        R.drawable.idcard_marker_back);
        // 通过startActivityForResult启动扫描界面，在onActivityResult方法中获取扫描结果
        startActivityForResult(intent, REQUEST_ID_SCAN);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ID_SCAN:// 证件扫描
                String resStr = "";
                switch (resultCode) {
                    case 1: // 识别成功
                        IDCard card = data.getParcelableExtra("com.sensetime.card.scanResult");
                        if (null == card) {
                            Toast.makeText(getApplicationContext(), "身份证识别结果出现异常" , Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The front fills name and ID number. The back fills the two validity
                        // fields, so each side needs its own scan.
                        if(card.getSide() == IDCard.Side.FRONT){
                            etName.setText(card.getStrName());
                            etID.setText(card.getStrID());
                            idCardFrontImage = BitmapUtils
                                    .bytesToBase64(data.getByteArrayExtra("com.sensetime.card.rectifiedImage"));

                        }else if(card.getSide() == IDCard.Side.BACK){
                            // The validity text is split at "-", with the first part as the start
                            // date and the second as the end date. For example, "A-B" sets start A
                            // and end B.
                            String[] split = card.getStrValidity().split("-");
                            etPeriodOfValidityStartID.setText(split[0]);
                            etPeriodOfValidityEndID.setText(split[1]);
                            String stringExtra = data.getStringExtra("com.sensetime.card.rectifiedImage");
                            idCardBackImage = BitmapUtils
                                    .bytesToBase64(data.getByteArrayExtra("com.sensetime.card.rectifiedImage"));
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "身份证识别结果出现异常" , Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case RESULT_CANCELED:
                        resStr = "扫描被取消";
                        Toast.makeText(getApplicationContext(), resStr , Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // 摄像头不可用
                        resStr = "摄像头不可用，或用户拒绝授权使用";
                        Toast.makeText(getApplicationContext(), resStr , Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // 识别器初始化失败
                        resStr = "Recognizer无法初始化";
                        Toast.makeText(getApplicationContext(), resStr , Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        resStr="未知结果";
                        Toast.makeText(getApplicationContext(), resStr , Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_BANK_CARD:// 银行卡扫描
                switch (resultCode) {
                    case 1: // 识别成功
                        BankCard card = data.getParcelableExtra("com.sensetime.card.scanResult");
                        if (null == card) {
                            Toast.makeText(this, "银行卡识别结果出现异常", Toast.LENGTH_LONG).show();

                            break;
                        }
                        // Splits the number into groups of four with a shorter last group. A
                        // 16-digit number gives 4 groups, and 19 digits give 5 with a last group
                        // of 3. A space follows each group, and all spaces are then removed, so
                        // the field receives the scanned digits as they came. An empty number
                        // gives size 0 and empty text.
                        StringBuffer cardNumberBuilder = new StringBuffer();
                        String cardNumber = "";
                        int size = 0;
                        if(card.getNumber().length() % 4 == 0)
                            size = card.getNumber().length() / 4;
                        else
                            size = card.getNumber().length()/4 + 1;
                        for(int i = 0; i < size; i++){
                            if(i == size - 1){
                                String substring = card.getNumber().substring(i*4, card.getNumber().length());
                                cardNumberBuilder.append(substring);
                            }else{
                                String substring = card.getNumber().substring(i*4, i*4+4);
                                cardNumberBuilder.append(substring);
                            }
                            cardNumberBuilder.append(" ");
                        }
                        cardNumber = cardNumberBuilder.toString().replace(" ", "");
                        etCreditCardNo.setText(cardNumber);
                        bankCardImage = BitmapUtils
                                .bytesToBase64(data.getByteArrayExtra("com.sensetime.card.rectifiedImage"));
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "扫描被取消", Toast.LENGTH_LONG).show();
                        break;
                    case 2: // 摄像头不可用
                        Toast.makeText(this, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_LONG)
                                .show();
                        break;
                    case 3: // 识别器初始化失败
                        Toast.makeText(this,
                                "Recognizer无法初始化" + this.getPackageName(),
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(this, "未知结果", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Uses REQUEST_BANK_CARD as its request code, which onActivityResult matches to fill the card
     * number and keep the bank card image.
     */
    private void startBankCardScan() {
        Intent intent = new Intent(this, BankCardActivity.class);
        intent.putExtra("com.sensetime.card.backDrawable",
                        R.drawable.idcard_marker_back);

        // 返回扫描到的银行卡整张图片
        intent.putExtra("com.sensetime.card.rectifiedImage", true);

        // 设置竖向扫描
        intent.putExtra("com.sensetime.card.orientation", 1);
        // 扫描框提示文字
        intent.putExtra("com.sensetime.card.scanTips",
                        "请将银行卡与扫描边缘对齐，并保持设备稳定");
        // 通过startActivityForResult启动扫描界面，在onActivityResult方法中获取扫描结果
        startActivityForResult(intent, REQUEST_BANK_CARD);
    }
}
