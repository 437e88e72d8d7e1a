/*
 * Lets the logged-in user set a new password in two server steps. First the user asks for an SMS
 * code for the session's phone number. Then submit() checks the form, sends the code for
 * verification and, only after that succeeds, sends the new password and closes the screen. Every
 * request runs on the IO scheduler, delivers its result on the main thread and is bound to the
 * activity lifecycle. Failures are left to AbstractHttpSubscriber; only successes are handled
 * here.
 */
package com.cybeto.cloudprinter.business.profile;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

/**
 * 修改密码。ApiService 只有 setNewPassword(tel, newPWD)，需先用短信验证码验证手机号（同找回密码）。
 * The server ends the session when the password changes, so the next call asks for a new login.
 */
public class ChangePwdActivity extends BaseActivity {

    private AppCompatEditText mCode;
    private AppCompatEditText mNewPwd;
    private AppCompatEditText mNewPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改密码");
        mCode = findViewById(R.id.changepwd_code);
        mNewPwd = findViewById(R.id.changepwd_new);
        mNewPwd2 = findViewById(R.id.changepwd_new2);
        findViewById(R.id.changepwd_getcode).setOnClickListener(view -> sendCode());
        findViewById(R.id.changepwd_submit).setOnClickListener(view -> submit());
    }

    private void sendCode() {
        // The code goes to UserSession.getTel(), the stored number, not to anything typed on this
        // screen, and each tap sends a new request.
        getComponent().sendSmsCode(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<String>() {
                    @Override
                    public void handleResponse(String s) {
                        ToastUtil.showShortToast("验证码已发送");
                    }
                });
    }

    private void submit() {
        String code = mCode.getText().toString();
        String pwd = mNewPwd.getText().toString();
        String pwd2 = mNewPwd2.getText().toString();
        // The checks run in order and stop at the first failure, so an empty code is reported
        // before any password problem.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        // An empty first password gets the same mismatch message; for example "abc" and "abd"
        // fail, while "abc" twice passes.
        if (TextUtils.isEmpty(pwd) || !pwd.equals(pwd2)) {
            ToastUtil.showShortToast("两次输入的新密码不一致");
            return;
        }
        String tel = UserSession.getTel();
        getComponent().checkSmsCode(tel, code)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<String>() {
                    @Override
                    public void handleResponse(String s) {
                        // The password request sits inside the code check's success handler, so it
                        // is sent only after the server accepts the code, and tel is the same
                        // captured number used for that check.
                        getComponent().setNewPassword(tel, pwd)
                                .compose(RxUtils.ioMainTransformer())
                                .compose(bindToLifecycle())
                                .subscribe(new AbstractHttpSubscriber<String>() {
                                    @Override
                                    public void handleResponse(String s) {
                                        ToastUtil.showShortToast("修改成功");
                                        finish();
                                    }
                                });
                    }
                });
    }
}
