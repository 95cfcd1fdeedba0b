/*
 * Personal and contact information form for the current order. onCreate reads the auth item config
 * from the Intent, shows or hides each row by its flag, binds the fields and asks the server for
 * saved values, which onResponse writes into the fields. Submit checks the required rows in screen
 * order, posts every field, and closes the page once the save reply comes back. The city field
 * opens a web city picker whose answer arrives in onActivityResult, and the back arrow asks for
 * confirmation before leaving.
 */
package com.mivevan.debit.module.contactinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 个人信息
 */

public class ContactInfoActivity extends BaseActivity {
    /**
     * Request code of the city picker; onActivityResult only takes a result that carries it.
     */
    private static final int REQUEST_CODE_CITY = 1;
    /**
     * Fifteen inputs, one per key sent on save and read on load; the relation, colleague and two
     * friend rows each hold a name and a phone.
     */
    private EditText etName, etIdCard, etCity, etAddress, etEmail, etWechat, etQq,
            etRelationName, etRelationPhone, etColleagueName, etColleaguePhone,
            etFriend1Name, etFriend1Phone, etFriend2Name, etFriend2Phone;
    //认证项配置
    private OrderAuthItemConfigDto itemConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        initActionBar();
        setTitle(getString(R.string.auth_list_status_title_person));
        // Sent by the caller under "ItemConfig"; when it is absent the field stays null and every
        // config check on this page is skipped.
        itemConfigDto = (OrderAuthItemConfigDto) getIntent().getSerializableExtra("ItemConfig");
        // Each config field is a string flag. "0" hides its row and "2" makes it required on
        // submit. Any other value shows the row as optional. With no config, every row is shown
        // and none is required.
        if (itemConfigDto != null) {
            // For example, getPersonName() returning "0" hides the name row, while "1", "2" or
            // null leave it visible, because TextUtils.equals only matches the exact text "0".
            findViewById(R.id.rl_person_name).setVisibility(TextUtils.equals(itemConfigDto.getPersonName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_id_card).setVisibility(TextUtils.equals(itemConfigDto.getPersonIdCard(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_city).setVisibility(TextUtils.equals(itemConfigDto.getCityName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_address).setVisibility(TextUtils.equals(itemConfigDto.getAddress(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_email).setVisibility(TextUtils.equals(itemConfigDto.getEmail(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_wechat).setVisibility(TextUtils.equals(itemConfigDto.getWechat(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_qq).setVisibility(TextUtils.equals(itemConfigDto.getQqchat(), "0") ? View.GONE : View.VISIBLE);
            // The relation, colleague and friend rows each have one flag, taken from the name
            // getter, which governs both the name and the phone field of that row; savePersonInfo
            // uses the same flag for both.
            findViewById(R.id.rl_person_relation).setVisibility(TextUtils.equals(itemConfigDto.getRelationName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_colleague).setVisibility(TextUtils.equals(itemConfigDto.getColleagueName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_friend1).setVisibility(TextUtils.equals(itemConfigDto.getFriend1Name(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_person_friend2).setVisibility(TextUtils.equals(itemConfigDto.getFriend2Name(), "0") ? View.GONE : View.VISIBLE);
        }
        // The activity itself handles clicks on both the submit button and the city field, in
        // onClick.
        findViewById(R.id.activity_contact_info_submit).setOnClickListener(this);
        etName = findViewById(R.id.activity_contact_info_name);
        etIdCard = findViewById(R.id.activity_contact_info_id_card);
        etCity = findViewById(R.id.activity_contact_info_city);
        etAddress = findViewById(R.id.activity_contact_info_address);
        etEmail = findViewById(R.id.activity_contact_info_email);
        etWechat = findViewById(R.id.activity_contact_info_wechat);
        etQq = findViewById(R.id.activity_contact_info_qq);
        etRelationName = findViewById(R.id.activity_contact_info_relation_name);
        etRelationPhone = findViewById(R.id.activity_contact_info_relation_phone);
        etColleagueName = findViewById(R.id.activity_contact_info_colleague_name);
        etColleaguePhone = findViewById(R.id.activity_contact_info_colleague_phone);
        etFriend1Name = findViewById(R.id.activity_contact_info_friend1_name);
        etFriend1Phone = findViewById(R.id.activity_contact_info_friend1_phone);
        etFriend2Name = findViewById(R.id.activity_contact_info_friend2_name);
        etFriend2Phone = findViewById(R.id.activity_contact_info_friend2_phone);
        etCity.setOnClickListener(this);
        // Requested only after every field is bound, since the reply writes into all of them.
        findPersonInfo();
    }

    /**
     * Request 12 loads any saved person info for the current order. The reply is handled in
     * onResponse and pre-fills the fields.
     */
    private void findPersonInfo() {
        Map<String, Object> map = new HashMap<>(2);
        // Order id and product type are read from the shared CacheManager cache, so the page loads
        // the data of the order currently held there.
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productType", CacheManager.getCache().getProductType());
        onPostHttp(HttpConstants.RequestCode.FIND_PERSON_INFO, map);
    }

    /**
     * True, after a toast naming the row, when the row is required ("2") and one of its fields is
     * empty.
     */
    private boolean isEmptyRequired(String config, int labelResId, EditText... editTexts) {
        // Any flag other than "2", null included, lets the row pass without looking at its fields.
        if (TextUtils.equals(config, "2")) {
            // With the relation flag "2", a filled name and an empty phone still fail, and the
            // toast names the relation row.
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText())) {
                    // The row label is inserted into the contact_info_not_null format, so one
                    // message template serves every row.
                    showToast(String.format(getString(R.string.contact_info_not_null), getString(labelResId)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no config the whole required check is skipped, and the form is sent even when every
     * field is empty.
     */
    private void savePersonInfo() {
        // Checks run in screen order, and only the first missing required field is reported. A
        // hidden field ("0") is never "2", so it can't block the submit.
        if (itemConfigDto != null && (isEmptyRequired(itemConfigDto.getPersonName(), R.string.contact_info_label_name, etName)
                || isEmptyRequired(itemConfigDto.getPersonIdCard(), R.string.contact_info_label_id_card, etIdCard)
                || isEmptyRequired(itemConfigDto.getCityName(), R.string.contact_info_label_city, etCity)
                || isEmptyRequired(itemConfigDto.getAddress(), R.string.contact_info_label_address, etAddress)
                || isEmptyRequired(itemConfigDto.getEmail(), R.string.contact_info_label_email, etEmail)
                || isEmptyRequired(itemConfigDto.getWechat(), R.string.contact_info_label_wechat, etWechat)
                || isEmptyRequired(itemConfigDto.getQqchat(), R.string.contact_info_label_qq, etQq)
                || isEmptyRequired(itemConfigDto.getRelationName(), R.string.contact_info_label_relation, etRelationName, etRelationPhone)
                || isEmptyRequired(itemConfigDto.getColleagueName(), R.string.contact_info_label_colleague, etColleagueName, etColleaguePhone)
                || isEmptyRequired(itemConfigDto.getFriend1Name(), R.string.contact_info_label_friend1, etFriend1Name, etFriend1Phone)
                || isEmptyRequired(itemConfigDto.getFriend2Name(), R.string.contact_info_label_friend2, etFriend2Name, etFriend2Phone))) {
            // Nothing is sent in this case; the toast from isEmptyRequired is the only feedback.
            return;
        }
        // Request 13 saves the values. Optional fields left empty are still sent, through
        // UIUtils.getString. The keys are those of the item config.
        Map<String, Object> map = new HashMap<>(18);
        // Eighteen entries in all: these three order keys plus the fifteen form fields.
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productId", CacheManager.getCache().getCurrentOrderProductId());
        map.put("authChannel", "1");
        map.put("personName", UIUtils.getString(etName.getText()));
        map.put("personIdCard", UIUtils.getString(etIdCard.getText()));
        map.put("cityName", UIUtils.getString(etCity.getText()));
        map.put("address", UIUtils.getString(etAddress.getText()));
        map.put("email", UIUtils.getString(etEmail.getText()));
        map.put("wechat", UIUtils.getString(etWechat.getText()));
        map.put("qqchat", UIUtils.getString(etQq.getText()));
        map.put("relationName", UIUtils.getString(etRelationName.getText()));
        map.put("relationPhone", UIUtils.getString(etRelationPhone.getText()));
        map.put("colleagueName", UIUtils.getString(etColleagueName.getText()));
        map.put("colleaguePhone", UIUtils.getString(etColleaguePhone.getText()));
        map.put("friend1Name", UIUtils.getString(etFriend1Name.getText()));
        map.put("friend1Phone", UIUtils.getString(etFriend1Phone.getText()));
        map.put("friend2Name", UIUtils.getString(etFriend2Name.getText()));
        map.put("friend2Phone", UIUtils.getString(etFriend2Phone.getText()));
        // The save reply comes back to onResponse under the same request code.
        onPostHttp(HttpConstants.RequestCode.SAVE_PERSON_INFO, map);
    }

    /**
     * optString gives "" for an absent key, so a missing value leaves its field empty.
     */
    private void handleFindInfo(JSONObject object) {
        // Each key read here matches the one savePersonInfo sends, so a saved form reloads field
        // for field.
        etName.setText(object.optString("personName"));
        etIdCard.setText(object.optString("personIdCard"));
        etCity.setText(object.optString("cityName"));
        etAddress.setText(object.optString("address"));
        etEmail.setText(object.optString("email"));
        etWechat.setText(object.optString("wechat"));
        etQq.setText(object.optString("qqchat"));
        etRelationName.setText(object.optString("relationName"));
        etRelationPhone.setText(object.optString("relationPhone"));
        etColleagueName.setText(object.optString("colleagueName"));
        etColleaguePhone.setText(object.optString("colleaguePhone"));
        etFriend1Name.setText(object.optString("friend1Name"));
        etFriend1Phone.setText(object.optString("friend1Phone"));
        etFriend2Name.setText(object.optString("friend2Name"));
        etFriend2Phone.setText(object.optString("friend2Phone"));
    }

    @Override
    public <T> void onResponse(int requestCode, T data) {
        // The base handling runs first; the switch then acts only on the two codes this page
        // sends.
        super.onResponse(requestCode, data);
        switch (requestCode) {
            case HttpConstants.RequestCode.FIND_PERSON_INFO:
                try {
                    // The find reply arrives as the raw response text in a String; if it is not a
                    // JSON object the exception is only logged, and the fields keep what they
                    // held.
                    handleFindInfo(new JSONObject((String) data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.SAVE_PERSON_INFO:
                // Closes the form without setting a result once the save reply arrives.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city page returns the picked city under "city".
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK && data != null) {
            // getStringExtra gives null when the key is missing, and setText(null) then empties
            // the field; a cancelled pick leaves the city untouched.
            etCity.setText(data.getStringExtra("city"));
        }
    }

    @Override
    protected void onClickLeft() {
        // The back arrow does not finish at once; it opens a confirm dialog, and onDialogClick
        // closes the page only for the sure button.
        showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content), getString(R.string.string_sure), getString(R.string.string_cancel));
    }

    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        // The pressed button is matched by its label text, so it must equal the sure string passed
        // to showDialogMulti in onClickLeft.
        if (getString(R.string.string_sure).equals(clickString)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_contact_info_city:
                // The city is chosen in a web page opened for result under REQUEST_CODE_CITY,
                // titled with the city label.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_CITY_SELECT);
                intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.contact_info_label_city));
                startActivityForResult(intent, REQUEST_CODE_CITY);
                break;
            case R.id.activity_contact_info_submit:
                savePersonInfo();
                break;
            default:
                break;
        }
    }
}
