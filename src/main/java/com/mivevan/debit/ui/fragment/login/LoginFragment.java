/*
 * Keeps a stored phone number and an edit field in step, and gates login on the phone-state
 * permission. Either setter can be called first: the number is pushed into the field whenever both
 * exist and differ, with the cursor placed at the end. requestLoginPermissions calls login at once
 * if the permission is already held; otherwise it requests it with request code 1 and calls login
 * from the grant callback.
 */
package com.mivevan.debit.ui.fragment.login;

import android.Manifest;
import android.text.TextUtils;
import android.widget.EditText;

import com.mivevan.debit.ui.fragment.RefreshFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class LoginFragment extends RefreshFragment {
    private EditText mPhoneEdittext;
    private String mPhone;

    public EditText getPhoneEdittext() {
        return mPhoneEdittext;
    }

    public void setPhoneEdittext(EditText phoneEdittext) {
        mPhoneEdittext = phoneEdittext;
        // Assumes a non-null field; an empty stored number leaves the field's text untouched.
        if(!TextUtils.isEmpty(mPhone)&&!mPhoneEdittext.getText().toString().equals(mPhone)){
            mPhoneEdittext.setText(mPhone);
            mPhoneEdittext.setSelection(mPhone.length());
        }

    }

    public abstract void login();


    public void requestLoginPermissions() {
        if(EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE)){
            login();
        }else {
            EasyPermissions.requestPermissions(this,"请同意读取手机信息权限" ,
                    1,Manifest.permission.READ_PHONE_STATE );
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode,perms);
        switch (requestCode){
            case 1:
                login();
        }
    }


    public  String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
        if(mPhoneEdittext!=null&&!mPhoneEdittext.getText().toString().equals(phone)){
            mPhoneEdittext.setText(mPhone);
            mPhoneEdittext.setSelection(mPhone.length());
        }

    }
}
