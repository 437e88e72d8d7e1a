/*
 * Runs the first sign-up step: the user enters a phone number, requests an SMS code, agrees to the
 * terms and submits the code. The next button's colours follow whether both phone and code are
 * filled, and the end of the agreement text becomes a link that opens the terms in
 * WebViewActivity. Requesting a code starts the 60-second countdown built in initData. A verified
 * code stores the phone in UserSession and opens SignUpActivity2 for a result, and when that
 * returns under request code 1 this screen closes. onDestroy cancels the timer.
 */
package com.cybeto.cloudprinter.business.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.signup_phone)
    AppCompatEditText mSignupPhone;
    @BindView(R.id.signup_getcode)
    AppCompatButton mSignupGetcode;
    @BindView(R.id.signup_code)
    AppCompatEditText mSignupCode;
    @BindView(R.id.signup_agree)
    AppCompatCheckBox mSignupAgree;
    @BindView(R.id.signup_agree_text)
    AppCompatTextView mSignupAgreeText;
    @BindView(R.id.signup_next)
    AppCompatButton mSignupNext;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void bindButterKnife() {
        // The views are bound by this call, and the watchers and span setup below read them, so
        // they must follow it.
        super.bindButterKnife();

        setTitle("注册");

        mSignupPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button turns dark only when both phone and code are non-empty; the
                // agreement checkbox plays no part in the styling and is checked only on click.
                if (TextUtils.isEmpty(mSignupCode.getText())) {
                    mSignupNext.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    mSignupNext.setTextColor(Color.parseColor("#555555"));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        mSignupNext.setBackgroundColor(Color.parseColor("#555555"));
                        mSignupNext.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mSignupNext.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        mSignupNext.setTextColor(Color.parseColor("#555555"));
                    }
                }
            }
        });

        mSignupCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule seen from the code field, so typing in either field gives the same
                // style for the same pair of values.
                if (TextUtils.isEmpty(mSignupPhone.getText())) {
                    mSignupNext.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    mSignupNext.setTextColor(Color.parseColor("#555555"));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        mSignupNext.setBackgroundColor(Color.parseColor("#555555"));
                        mSignupNext.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mSignupNext.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        mSignupNext.setTextColor(Color.parseColor("#555555"));
                    }
                }
            }
        });

        // Built from the text the layout set, so the link covers whatever that text's last eight
        // characters are.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(mSignupAgreeText.getText());
        //设置文本的点击事件使用
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), spannableString.length() - 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans start at length minus 8, so the agreement text must have at least eight
        // characters; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens a fixed terms page with a title through WebViewActivity.newIntent,
                // building a new intent on every tap.
                startActivity(WebViewActivity.newIntent(SignUpActivity.this, "http://www.printservice.example/index.php/web/index/item", "用户同意条款"));
            }
        }, spannableString.length() - 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        mSignupAgreeText.setText(spannableString);
        //响应点击事件的话必须设置
        mSignupAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Same 60-second countdown in one-second steps as the forgot-password screen: 59 400 ms
        // left shows "59 S", and the button stays unclickable until onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSignupGetcode.setText(millisUntilFinished / 1000 + " S");
                mSignupGetcode.setBackgroundResource(R.drawable.shape_bg_getcode_tiemr_bt);
                mSignupGetcode.setTextColor(Color.parseColor("#555555"));
                mSignupGetcode.setClickable(false);
            }

            @Override
            public void onFinish() {
                mSignupGetcode.setText("获取验证码");
                mSignupGetcode.setBackgroundResource(R.drawable.shape_bg_getcode_bt);
                mSignupGetcode.setTextColor(Color.parseColor("#ffffff"));
                // The only place the get-code button is enabled again after a send.
                mSignupGetcode.setClickable(true);
            }
        };
    }

    @Nullable
    private String getPhoneNumber() {
        String phone = null;
        if (TextUtils.isEmpty(mSignupPhone.getText())) {
            ToastUtil.showShortToast("请输入手机号码");
        } else {
            String input_phone = mSignupPhone.getText().toString().replace(" ", "");
            if (input_phone.length() < 11) {
                ToastUtil.showShortToast("请输入正确的手机号码");
            } else {
                phone = input_phone;
            }
        }
        return phone;
    }

    @OnClick({R.id.signup_getcode, R.id.signup_next})
    public void onViewClicked(View view) {
        // Final so the subscribers can capture it; saveAndContinue stores it.
        final String phone;
        switch (view.getId()) {
            case R.id.signup_getcode:
                phone = getPhoneNumber();
                if (phone != null) {
                    // The countdown starts only on a successful send; a failed request leaves the
                    // button clickable, with the error left to AbstractHttpSubscriber.
                    getComponent().sendSmsCode(phone)
                            .compose(RxUtils.ioMainTransformer())
                            .compose(bindToLifecycle())
                            .subscribe(new AbstractHttpSubscriber<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    startCountdown(result);
                                }

                                private void startCountdown(String result) {
                                    countDownTimer.start();
                                    mSignupGetcode.setClickable(false);
                                }
                            });
                }
                break;
            case R.id.signup_next:
                phone = getPhoneNumber();
                if (phone != null) {
                    String code = mSignupCode.getText().toString();
                    // Checks run in the order phone, code, terms agreement, and only the first
                    // failure shows a toast; nothing is sent until all three pass.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入验证码");
                    } else {
                        if (!mSignupAgree.isChecked()) {
                            ToastUtil.showShortToast("你还没有同意服务条款");
                        } else {
                            getComponent().checkSmsCode(phone, code)
                                    .compose(RxUtils.ioMainTransformer())
                                    .compose(bindToLifecycle())
                                    .subscribe(new AbstractHttpSubscriber<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            saveAndContinue(result);
                                        }

                                        private void saveAndContinue(String result) {
                                            // The phone is stored before the second step starts,
                                            // so the stored number is already in place when
                                            // SignUpActivity2 opens.
                                            UserSession.saveTel(phone);
                                            // Request code 1 here must match the check in
                                            // onActivityResult, or this screen will not close when
                                            // the second step returns.
                                            startActivityForResult(new Intent(SignUpActivity.this, SignUpActivity2.class), 1);
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the second sign-up step was started with request code 1
        if(requestCode == 1) {
            finish();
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
