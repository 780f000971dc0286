/*
 * Runs the phone authentication screen. It shows the user's stored profile, lets the user choose a
 * contact and a contact type, and submits the code typed in etCode with those details as a
 * mobileCredit request. initViews binds the views and calls refreshUserInfo, which fills fields
 * from the account info held by AppContext and disables submission once the account is
 * authenticated. onResult finishes the screen on success; on an error response it reads a credit
 * id and, for status 04, opens CommitMobileCodeActivity, whose return closes this screen. The
 * contact picker, the permission callback and the type popup all write into the fields and strings
 * that onClick later sends.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.BaseResponse;
import com.prinerel.spending.entity.response.ResponseCreditBean;
import com.prinerel.spending.entity.response.UserInfoBean;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.CityPickerDialog;
import com.prinerel.spending.view.ItemSelectedListener;
import com.prinerel.spending.view.LoanTypePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own clicks and to LoanTypePopup selections. The fields below are state shared by
 * setup, the pickers and the submit request.
 */
public class AuthenticatePhoneActivity extends BaseActivity implements View.OnClickListener, ItemSelectedListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @Bind(R.id.et_link_name)
    TextView etLinkName;
    @Bind(R.id.et_link_phone)
    TextView etLinkPhone;
    @Bind(R.id.tv_link_type)
    TextView tvLinkType;
    @Bind(R.id.layout_link_type)
    RelativeLayout layoutLinkType;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_link)
    ImageView ivLinkName;
    @Bind(R.id.layout_link_phone_parent)
    LinearLayout layoutLinkPhoneParent;
    @Bind(R.id.tv_line_link)
    TextView tvLineLink;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    /**
     * Replaced with a new popup on every tap of layoutLinkType.
     */
    private LoanTypePopup linkTypePicker;
    /**
     * Holds the same strings as linkTypeArray in the same order, so an index found here also
     * indexes linkTypeArray.
     */
    private List<String> linkTypeNames;
    /**
     * These two request codes must differ from each other and from 2, which onActivityResult
     * treats as the return from the code screen.
     */
    private final int contactsPermissionRequestCode = 0xb1;
    private final int pickContactRequestCode = 0xb2;

    /**
     * Profile values loaded by refreshUserInfo. province, city and habitualAddress are sent
     * unchanged in the request and passed on to the code screen.
     */
    private String userName;
    private String province;
    private String city;
    private String habitualAddress;
    /**
     * Stored contact details from the profile; contactType holds the type index as a string.
     */
    private String contactName;
    private String contactPhone;
    private String contactType;
    /**
     * User id from AppContext, shown in tvPhone and sent as the phone number even when it is empty
     * or null.
     */
    private String phone;
    /**
     * Read from the inputs only after the code check passes on submit, and forwarded to the code
     * screen after status 04.
     */
    private String linkName;
    private String linkPhone;
    /**
     * Decimal index into linkTypeArray, kept as a string. It stays null until a stored type parses
     * or a popup selection is made, and it is sent as it stands.
     */
    private String linkTypeIndex;
    /**
     * Taken from the last parsed credit response. It is null until one arrives and is passed to
     * both the code screen and ResetServicePwdActivity.
     */
    private String creditId;
    private ResponseCreditBean creditBean;
    private String code;
    private String[] linkTypeArray;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate_phone;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("手机认证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loaded before refreshUserInfo, which indexes it with the stored contact type.
        linkTypeArray = getResources().getStringArray(R.array.link_type_array);
        linkTypeNames = new ArrayList<>();
        for (int i = 0; i < linkTypeArray.length; i++)
            linkTypeNames.add(linkTypeArray[i]);

        btnCommit.setOnClickListener(this);
        layoutLinkType.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivLinkName.setOnClickListener(this);

        // Shown only when non-empty.
        phone = ((AppContext) getApplication()).getUserID();
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }

        refreshUserInfo();
    }

    /**
     * Resets the button to enabled first, then disables it only when mobileCredit is exactly "Y";
     * any other value, or missing account info, leaves submission open. Each profile value is
     * copied into its field even when empty, but a view is filled only for a non-empty value. The
     * contact phone row and its divider are shown only when a stored number exists.
     */
    private void refreshUserInfo() {
        btnCommit.setEnabled(true);
        btnCommit.setText("提交认证");

        AccountInfoBean accountInfoBean = ((AppContext) getApplication()).getAccountInfo();
        if (null != accountInfoBean) {
            String mobileCredit = accountInfoBean.getMobileCredit();
            if (!TextUtils.isEmpty(mobileCredit) && mobileCredit.equals("Y")) {
                btnCommit.setEnabled(false);
                btnCommit.setText("已认证");
            }

            UserInfoBean infoBean = accountInfoBean.getUserInfo();
            if (null != infoBean) {
                userName = infoBean.getName();
                province = infoBean.getProviceInfo();
                city = infoBean.getCityInfo();
                habitualAddress = infoBean.getHabitaulAddr();
                contactName = infoBean.getContact_name1();
                contactPhone = infoBean.getContact_tel1();
                contactType = infoBean.getContact_type1();
                if (!TextUtils.isEmpty(userName)) {
                    tvName.setText(userName);
                }
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    // formatArea is given both parts, so it runs only when province and city are
                    // both present.
                    String area = new CityPickerDialog(this).formatArea(province, city);
                    tvAddress.setText(area);
                }
                if (!TextUtils.isEmpty(habitualAddress)) {
                    tvAddressDetail.setText(habitualAddress);
                }
                if (!TextUtils.isEmpty(contactName)) {
                    etLinkName.setText(contactName);
                }
                if (!TextUtils.isEmpty(contactPhone)) {
                    layoutLinkPhoneParent.setVisibility(View.VISIBLE);
                    tvLineLink.setVisibility(View.VISIBLE);
                    etLinkPhone.setText(contactPhone);
                } else {
                    layoutLinkPhoneParent.setVisibility(View.GONE);
                    tvLineLink.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(contactType)) {
                    try {
                        // A stored type "1" shows linkTypeArray[1] and sets linkTypeIndex to "1".
                        // A non-number, or an index past the end of the array, lands in the catch:
                        // the text is cleared and linkTypeIndex is left as it was.
                        tvLinkType.setText(linkTypeArray[Integer.parseInt(contactType)]);
                        linkTypeIndex = contactType;
                    } catch (Exception e) {
                        tvLinkType.setText("");
                    }
                }
            }
        }
    }

    /**
     * Handles only mobileCredit results. A task without an error counts as completed
     * authentication: the screen sends the UPDATE_ACCOUNT_ACTION broadcast, returns RESULT_OK and
     * closes. With an error, a null response only shows a toast; otherwise the body is parsed for
     * a credit id and the status picks the next step.
     */
    @Override
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "mobileCredit":
                if (task.hasError) {
                    BaseResponse response = (BaseResponse) task.response;
                    if (null == response) {
                        ToastUtils.showShortToast(this, getString(R.string.no_response));
                        return;
                    }

                    // data may arrive as a JSON string or as an already parsed object. The object
                    // is re-serialised to JSON so both can be parsed into ResponseCreditBean. When
                    // data is null, creditBean keeps any value from an earlier response.
                    Object data = response.getData();
                    if (null != data) {
                        try {
                            if (data instanceof String) {
                                creditBean = new Gson().fromJson((String) data, ResponseCreditBean.class);
                            } else {
                                creditBean = new Gson().fromJson(new Gson().toJson(data), ResponseCreditBean.class);
                            }

                            task.hasError = false;
                        } catch (Exception e) {
                            // A body that fails to parse clears creditBean.
                            creditBean = null;
                        }
                    }

                    // When no credit bean is available, creditId keeps its previous value.
                    if (null != creditBean) {
                        creditId = creditBean.getCreditId();
                    }

                    // "04" needs an SMS code. The submitted fields are passed under these exact
                    // keys, and this screen closes when the code screen returns its result. "05"
                    // and "06" only reveal the get-code link. Other statuses change nothing visible.
                    switch (response.getStatus()) {
                        case "04":
                            ToastUtils.showShortToast(this, "请输入验证码完成认证");
                            Intent intent = new Intent();
                            intent.setClass(this, CommitMobileCodeActivity.class);
                            intent.putExtra("KEY_CREDITID", creditId);
                            intent.putExtra("Contact_name1", linkName);
                            intent.putExtra("Contact_tel1", linkPhone);
                            intent.putExtra("Contact_type1", linkTypeIndex);
                            intent.putExtra("proviceInfo", province);
                            intent.putExtra("cityInfo", city);
                            intent.putExtra("habitaulAddr", habitualAddress);
                            // Any intent returned under code 2 finishes this screen, whatever its
                            // result code. A return without an intent does not, because
                            // onActivityResult exits first on null data.
                            startActivityForResult(intent, 2);
                            break;
                        case "05":
                            tvGetCode.setVisibility(View.VISIBLE);
                            break;
                        case "06":
                            tvGetCode.setVisibility(View.VISIBLE);
                            break;
                    }

                } else {
                    ToastUtils.showShortToast(this, "手机认证完成");
                    sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    /**
     * The up arrow enabled in initViews closes the screen. The return value still comes from the
     * superclass in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores a tap that ClickUtil reports as a fast double click, then routes by view id.
     * Submitting needs a non-empty code. The contact name and phone are read from the views at
     * that moment, while the type index, address fields and phone come from earlier state, any of
     * which may still be null.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_link:
                // Without READ_CONTACTS, the picker opens later from onRequestPermissionsResult
                // once the grant arrives. With it, the picker opens now under
                // pickContactRequestCode.
                if (ContextCompat.checkSelfPermission(AuthenticatePhoneActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(AuthenticatePhoneActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, contactsPermissionRequestCode);
                else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, pickContactRequestCode);
                }
                break;
            case R.id.layout_link_type:
                // A new popup is made per tap and tied to tvLinkType, which onItemSelected
                // checks to recognise its own selection.
                linkTypePicker = new LoanTypePopup<>(this, linkTypeNames, tvLinkType);
                linkTypePicker.setItemSelectedListener(this);
                linkTypePicker.show();
                break;
            case R.id.tv_get_code:
                Intent intent = new Intent();
                intent.setClass(this, ResetServicePwdActivity.class);
                // creditId is still null here if no credit response has been parsed yet.
                intent.putExtra("KEY_CREDITID", creditId);
                startActivity(intent);
                break;
            case R.id.btn_commit:
                // Trimming first means a code made only of spaces counts as empty.
                code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(this, "手机服务密码不能为空");
                    return;
                }

                linkName = etLinkName.getText().toString().trim();
                linkPhone = etLinkPhone.getText().toString().trim();
                // The reply returns through onResult, matched by the task url "mobileCredit".
                sendRequest(RequestApi.mobileCredit(this, province, city, habitualAddress, phone, code, linkName, linkTypeIndex, linkPhone));
                break;
        }
    }

    /**
     * Opens the contact picker only when the first grant result for the contacts request is
     * granted. A denial, or an empty result array as on a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case contactsPermissionRequestCode:
                if (null != grantResults && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, pickContactRequestCode);
                }
                break;
        }
    }

    /**
     * Returns early on a null intent, so a cancelled picker, or a code screen that returns no
     * intent, changes nothing. For the picker, it reads the chosen contact's display name and id
     * from the returned uri, then queries the phone table for that id and writes the name and
     * number into the contact fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;
        int position = data.getIntExtra("position", 0);
        switch (requestCode) {
            case pickContactRequestCode:
                // 获得通信录
                ContentResolver contentResolver = getContentResolver();
                String contactName = null;
                String phoneNumber = null;
                Uri pickUri = data.getData();
                if (null != pickUri) {
                    // 先查询主表
                    Cursor cursor = managedQuery(pickUri, null, null, null, null);
                    // The loop body ends in break, so it runs at most once and serves as a check
                    // that the cursor exists and has a first row.
                    while (null != cursor && cursor.moveToFirst()) {
                        // 获得联系人的名字
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // 获得联系人的ID
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // 获得联系人的电话号码
                        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        // Walks every row, so phoneNumber ends as the last row's number: rows
                        // "123" then "456" give "456". The loop stops early on a row with an empty
                        // number and keeps that empty value.
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (TextUtils.isEmpty(phoneNumber)) {
                                break;
                            }
                        }
                        phones.close();
                        if (!TextUtils.isEmpty(contactName)) {
                            etLinkName.setText(contactName);
                        }
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            layoutLinkPhoneParent.setVisibility(View.VISIBLE);
                            tvLineLink.setVisibility(View.VISIBLE);
                            // Trims the ends and removes inner spaces, so "12 34 56" becomes
                            // "123456".
                            etLinkPhone.setText(phoneNumber.trim().replace(" ", ""));
                        } else {
                            // With no number, the phone row and its divider are hidden, the same
                            // as in refreshUserInfo.
                            layoutLinkPhoneParent.setVisibility(View.GONE);
                            tvLineLink.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
                break;
            case 2:
                finish();
                break;
        }
    }

    /**
     * Acts only for the popup tied to tvLinkType. An empty value falls back to the first type. The
     * stored index is the first position of the value in linkTypeNames: with three types, picking
     * the third gives "2", and a value not in the list gives "-1".
     */
    @Override
    public void onItemSelected(String value, TextView selectedTv) {
        if (tvLinkType == selectedTv) {
            if (TextUtils.isEmpty(value))
                value = linkTypeArray[0];
            tvLinkType.setText(value);
            linkTypeIndex = "" + linkTypeNames.indexOf(value);
        }
    }
}
