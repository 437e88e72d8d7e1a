/*
 * Runs the login screen: phone and password fields, a login button whose colours track whether
 * both fields are filled, and links to the forgot-password and sign-up screens. Text watchers are
 * attached in bindButterKnife after the superclass call, because they read the bound fields. A
 * login click validates the phone with getPhoneNumber and the password for emptiness, then calls
 * login. On success the phone and the returned UserModel are stored in UserSession, MainActivity
 * is opened and this screen is closed.
 */
package com.cybeto.cloudprinter.business.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_logo)
    AppCompatImageView mLogo;
    @BindView(R.id.login_phone)
    AppCompatEditText mPhone;
    @BindView(R.id.login_pwd)
    AppCompatEditText mPwd;
    @BindView(R.id.login_bt)
    AppCompatButton mBt;
    @BindView(R.id.login_forget)
    AppCompatTextView mForget;
    @BindView(R.id.login_register)
    AppCompatTextView mRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindButterKnife() {
        // The view fields are bound by this superclass call, so the watchers below must be added
        // after it.
        super.bindButterKnife();

        // The superclass's afterTextChanged runs first through super, and this override then
        // recolours the login button.
        mPhone.addTextChangedListener(new PhoneNumberFormatWatcher(mPhone) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // The button turns dark with white text only when both fields are non-empty; any
                // empty field gives the light grey style. Only the colours change, so the button
                // stays clickable and onViewClicked still does its own checks.
                if (TextUtils.isEmpty(mPwd.getText())) {
                    mBt.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    mBt.setTextColor(Color.parseColor("#555555"));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        mBt.setBackgroundColor(Color.parseColor("#555555"));
                        mBt.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mBt.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        mBt.setTextColor(Color.parseColor("#555555"));
                    }
                }
            }
        });

        mPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher with the roles swapped, so whichever field changes
                // last yields the same style for the same pair of values.
                if (TextUtils.isEmpty(mPhone.getText())) {
                    mBt.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    mBt.setTextColor(Color.parseColor("#555555"));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        mBt.setBackgroundColor(Color.parseColor("#555555"));
                        mBt.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mBt.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        mBt.setTextColor(Color.parseColor("#555555"));
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Nullable
    private String getPhoneNumber() {
        String phone = null;
        if (TextUtils.isEmpty(mPhone.getText())) {
            ToastUtil.showShortToast("请输入手机号码");
        } else {
            String input_phone = mPhone.getText().toString().replace(" ", "");
            if (input_phone.length() < 11) {
                ToastUtil.showShortToast("请输入正确的手机号码");
            } else {
                phone = input_phone;
            }
        }
        return phone;
    }

    @OnClick({R.id.login_bt, R.id.login_forget, R.id.login_register})
    public void onViewClicked(View view) {
        // Final so the login callback can capture it and save it on success.
        final String phone;
        switch (view.getId()) {
            case R.id.login_bt:
                phone = getPhoneNumber();
                if (phone != null) {
                    // The password is sent exactly as typed, with no trimming; only emptiness is
                    // checked.
                    String input_pwd = mPwd.getText().toString();
                    if (TextUtils.isEmpty(input_pwd)) {
                        ToastUtil.showShortToast("请输入密码");
                    } else {
                        getComponent().login(phone, input_pwd)
                                .compose(RxUtils.ioMainTransformer())
                                .compose(bindToLifecycle())
                                .subscribe(new AbstractHttpSubscriber<UserModel>() {
                                    @Override
                                    public void onSuccess(UserModel userModel) {
                                        // The number saved is the space-free string that was sent
                                        // to login, not the text shown in the field.
                                        UserSession.saveTel(phone);
                                        UserSession.saveUserModel(userModel);
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        // Finishing removes the login screen, so going back from
                                        // MainActivity does not return to it.
                                        finish();
                                    }
                                });
                    }
                }
                break;
            case R.id.login_forget:
                // The forgot-password and sign-up screens open without finishing this one, so the
                // user comes back here when they close.
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }
}
