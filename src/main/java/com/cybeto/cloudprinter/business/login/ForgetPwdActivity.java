/*
 * Drives the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code together with a new password. Both buttons go through onViewClicked, which
 * validates the phone with getPhoneNumber before any network call. Requesting a code starts a
 * 60-second CountDownTimer that relabels and disables the code button until it ends. The timer is
 * created in initData, so that must run before any click, and onDestroy cancels it. Submitting
 * chains two requests, checkSmsCode and then setNewPassword, and closes the screen only after both
 * succeed.
 */
package com.cybeto.cloudprinter.business.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_phone)
    AppCompatEditText mForgetPhone;
    @BindView(R.id.forget_getcode)
    AppCompatButton mForgetGetcode;
    @BindView(R.id.forget_code)
    AppCompatEditText mForgetCode;
    @BindView(R.id.forget_pwd)
    AppCompatEditText mForgetPwd;

    /**
     * Created in initData and used by the send-code callback and by onDestroy; it stays null until
     * initData runs, which is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("忘记密码");

        // Counts 60 000 ms in 1 000 ms steps, and onTick shows whole seconds by integer division,
        // so 42 700 ms remaining is shown as "42 S".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mForgetGetcode.setText(millisUntilFinished / 1000 + " S");
                mForgetGetcode.setBackgroundResource(R.drawable.shape_bg_getcode_tiemr_bt);
                mForgetGetcode.setTextColor(Color.parseColor("#555555"));
                mForgetGetcode.setClickable(false);
            }

            @Override
            public void onFinish() {
                mForgetGetcode.setText("获取验证码");
                mForgetGetcode.setBackgroundResource(R.drawable.shape_bg_getcode_bt);
                mForgetGetcode.setTextColor(Color.parseColor("#ffffff"));
                // This is the only place the button becomes clickable again, so a new code can be
                // requested only once the full countdown has run out.
                mForgetGetcode.setClickable(true);
            }
        };
    }

    @Nullable
    private String getPhoneNumber() {
        String phone = null;
        if (TextUtils.isEmpty(mForgetPhone.getText())) {
            ToastUtil.showShortToast("请输入手机号码");
        } else {
            // Spaces are removed before the length check, so a number typed with spaces is
            // measured by its characters without the spaces.
            String input_phone = mForgetPhone.getText().toString().replace(" ", "");
            if (input_phone.length() < 11) {
                ToastUtil.showShortToast("请输入正确的手机号码");
            } else {
                phone = input_phone;
            }
        }
        return phone;
    }

    @OnClick({R.id.forget_getcode, R.id.forget_next})
    public void onViewClicked(View view) {
        // Final so that the anonymous subscribers below can capture it; each case assigns it
        // exactly once.
        final String phone;
        switch (view.getId()) {
            case R.id.forget_getcode:
                phone = getPhoneNumber();
                if (phone != null) {
                    // The request is composed with RxUtils.ioMainTransformer and bindToLifecycle
                    // before subscribing. Only onSuccess is overridden, so a failed send is left
                    // to AbstractHttpSubscriber's own handling and the button stays clickable.
                    getComponent().sendSmsCode(phone)
                            .compose(RxUtils.ioMainTransformer())
                            .compose(bindToLifecycle())
                            .subscribe(new AbstractHttpSubscriber<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    startCountdown(result);
                                }

                                // The countdown starts only after the send request succeeds, so a
                                // rejected request never locks the button.
                                private void startCountdown(String result) {
                                    countDownTimer.start();
                                    mForgetGetcode.setClickable(false);
                                }
                            });
                }
                break;
            case R.id.forget_next:
                phone = getPhoneNumber();
                if (phone != null) {
                    // Read only after the phone has passed; pwd is final because the nested
                    // setNewPassword callback captures it.
                    final String code = mForgetCode.getText().toString();
                    final String pwd = mForgetPwd.getText().toString();

                    // Checks run in the order phone, code, password, and only the first one that
                    // fails shows a toast; the password is checked only for being empty.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入验证码");
                    } else if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.showShortToast("请输入密码");
                    } else {
                        // verify the SMS code first, then set the new password
                        getComponent().checkSmsCode(phone, code)
                                .compose(RxUtils.ioMainTransformer())
                                .compose(bindToLifecycle())
                                .subscribe(new AbstractHttpSubscriber<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        resetPassword(result);
                                    }

                                    // setNewPassword is issued only from checkSmsCode's success,
                                    // so no password is sent for a code the server rejected; it
                                    // reuses the phone and pwd captured at click time.
                                    private void resetPassword(String result) {
                                        getComponent().setNewPassword(phone, pwd)
                                                .compose(RxUtils.ioMainTransformer())
                                                .compose(bindToLifecycle())
                                                .subscribe(new AbstractHttpSubscriber<String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        onPasswordReset(result);
                                                    }

                                                    // The screen closes only when both requests have
                                                    // succeeded; after any failure the user stays here
                                                    // with the typed values still in the fields.
                                                    private void onPasswordReset(String result) {
                                                        ToastUtil.showShortToast("设置成功");
                                                        finish();
                                                    }
                                                });
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
