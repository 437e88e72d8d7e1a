/*
 * Second sign-up screen. It collects a password, its confirmation and an invite code, then
 * registers the user under the phone number already held in UserSession. On a non-null response
 * the returned user model is saved to UserSession and the screen closes. A null model leaves the
 * screen open.
 */
package com.cybeto.cloudprinter.business.login;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.KeyboardUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

/**
 * @Description: 注册第二步，输入密码
 */

public class SignUpActivity2 extends BaseActivity {

    private static final String TAG = "SignUpActivity2";

    @BindView(R.id.signup_pwd)
    AppCompatEditText mSignupPwd;
    @BindView(R.id.signup_pwd2)
    AppCompatEditText mSignupPwd2;
    @BindView(R.id.signup_invite)
    AppCompatEditText mSignupInvite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        setTitle("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the soft keyboard is dismissed for each of the three input
        // fields.
        KeyboardUtils.hideKeyboard(this, mSignupPwd);
        KeyboardUtils.hideKeyboard(this, mSignupPwd2);
        KeyboardUtils.hideKeyboard(this, mSignupInvite);
    }

    @OnClick(R.id.signup_next)
    public void onViewClicked() {
        String pwd = mSignupPwd.getText().toString();
        String pwd2 = mSignupPwd2.getText().toString();
        String invite = mSignupInvite.getText().toString();
        // Both password fields must be non-empty and identical. If not, a toast is shown and no
        // request is sent. The invite text is not checked and is sent even when empty.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2) || !pwd.equals(pwd2)) {
            ToastUtil.showShortToast("请输入正确的密码");
            return;
        }
        AbstractHttpSubscriber<UserModel> subscriber = new AbstractHttpSubscriber<UserModel>() {
            @Override
            public void handleResponse(UserModel model) {
                if (model != null){
                    UserSession.saveUserModel(model);
                    SignUpActivity2.this.finish();
                }
            }
        };
        // bindToLifecycle ties the request to this activity's lifecycle, so the subscription ends
        // when the activity reaches the matching end event.
        getComponent().registerUser(UserSession.getTel(),pwd,invite)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }
}
