/*
 * Lets the signed-in user buy points, either by picking one of six preset prices or by typing an
 * amount, and then pays through Alipay or WeChat. The presets come from a fetched list of
 * "price:points" strings spread over two radio groups. The groups, the text field and checkAmount
 * share one selectedAmount: a preset choice sets it, typing clears it, and checkAmount fills it
 * from the text when no preset is chosen. Each payment click first asks the server to create a
 * recharge order for the user's phone number, pay type and amount, then hands the returned order
 * to the matching payment SDK. The points balance is shown from the session at start and fetched
 * again on every resume.
 */
package com.cybeto.cloudprinter.business.profile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.model.PayResult;
import com.cybeto.cloudprinter.model.RechargeModel;
import com.cybeto.cloudprinter.model.RechargeModel2;
import com.cybeto.cloudprinter.model.RechargePriceModel;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    private static final String TAG = "RechargeActivity";
    /**
     * Sent as the pay type with each order request; each constant is used only by its own payment
     * method's call.
     */
    private static final String PAY_TYPE_ALIPAY = "alipay",
            PAY_TYPE_WXPAY = "wxpay";
    private static final int MSG_PAY_RESULT = 1;
    @BindView(R.id.recharge_points)
    AppCompatTextView mPoints;
    @BindView(R.id.recharge_radio1)
    RadioGroup mRadio1;
    @BindView(R.id.recharge_radio2)
    RadioGroup mRadio2;
    @BindView(R.id.recharge_input)
    AppCompatEditText mInput;
    @BindView(R.id.recharge_wxpay)
    View mWx;
    @BindView(R.id.recharge_alipay)
    View mAli;
    private IWXAPI wxApi;
    /**
     * Amount that will be charged. It holds a preset price key when a button is checked, or the
     * typed text once checkAmount copies it in, and it becomes null when typing clears the
     * presets.
     */
    private String selectedAmount;
    /**
     * Parsed price entries in server order; indexes 0-2 back the first radio group and 3 onward
     * the second, so the list must be filled before setupRadioGroups runs.
     */
    private List<RechargePriceModel> priceList;


    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>)
                            msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast
                                .LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public int getMenuRes() {
        return R.menu.activity_recharge;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        setTitle("积分充值");

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int
                    start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Empty text, such as after deleting everything, leaves any preset choice alone.
                if (!TextUtils.isEmpty(s.toString())) {
                    mRadio1.clearCheck();
                    mRadio2.clearCheck();
                    selectedAmount = null;
                }
            }
        });
        // Both buttons go through checkAmount first, because it may fill selectedAmount from the
        // text before the order call reads it.
        mWx.setOnClickListener(v -> {
            if (checkAmount()) payByWechat(selectedAmount);
        });
        mAli.setOnClickListener(v -> {
            if (checkAmount()) payByAlipay(selectedAmount);
        });
    }

    /**
     * Returns true when an amount is available and prefers a checked preset over typed text.
     * Example: with preset '10' checked and '25' typed, 10 is paid; with nothing checked and '25'
     * typed, selectedAmount becomes '25'. With both empty it shows a 'please select an amount
     * first' toast and returns false.
     */
    private boolean checkAmount() {
        String inputValue = mInput.getText().toString();
        boolean state;
        if (TextUtils.isEmpty(selectedAmount) && TextUtils.isEmpty
                (inputValue)) {
            ToastUtil.showShortToast("请先选择金额");
            state = false;
        } else {
            if (TextUtils.isEmpty(selectedAmount)) {
                selectedAmount = inputValue;
            }
            state = true;
        }
        return state;
    }

    /**
     * Makes the two preset groups act as one group of six and labels each button from priceList.
     * It runs only after a non-empty price list arrives. A list shorter than the buttons it
     * labels, or than the indexes 0-5 the listeners map, makes getPriceKey throw when a missing
     * entry is read.
     */
    private void setupRadioGroups() {
        mRadio1.setOnCheckedChangeListener((group, checkedId) -> {
            // Checking a button here unchecks the other group. That clearCheck reports -1 to the
            // other group's listener, which then does nothing, so the two listeners don't trigger
            // each other in a loop.
            if (checkedId != -1) {
                mRadio2.clearCheck();
                mRadio1.check(checkedId);
            }
            // Buttons a, b and c map to price entries 0, 1 and 2; the -1 from a clearCheck hits
            // default and leaves selectedAmount unchanged.
            switch (checkedId) {
                case R.id.recharge_radio1_a:
                    selectedAmount = getPriceKey(0);
                    break;
                case R.id.recharge_radio1_b:
                    selectedAmount = getPriceKey(1);
                    break;
                case R.id.recharge_radio1_c:
                    selectedAmount = getPriceKey(2);
                    break;
                default:
                    break;
            }
        });
        mRadio2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                mRadio1.clearCheck();
                mRadio2.check(checkedId);
            }
            // The second group continues the indexes, so its buttons a, b and c map to entries 3,
            // 4 and 5.
            switch (checkedId) {
                case R.id.recharge_radio2_a:
                    selectedAmount = getPriceKey(3);
                    break;
                case R.id.recharge_radio2_b:
                    selectedAmount = getPriceKey(4);
                    break;
                case R.id.recharge_radio2_c:
                    selectedAmount = getPriceKey(5);
                    break;
                default:
                    break;
            }
        });
        // Button i of the first group is labelled from price entry i.
        for (int i = 0; i < mRadio1.getChildCount(); i++) {
            RadioButton button = (RadioButton) mRadio1.getChildAt(i);
            // Example: key '10' and value '100' give '10.0元', a line break, then '100积分' (yuan,
            // then points). Double.valueOf reformats the price and throws NumberFormatException
            // for a non-numeric key.
            String value = Double.valueOf(getPriceKey(i)) + "元\n" +
                    getPriceValue(i) + "积分";
            // valueIndex is the position of 元, which is 4 in the example, so the spans cover
            // '10.0元' and draw the price line at 18dp in dark gray.
            int valueIndex = value.indexOf("元");
            SpannableStringBuilder label = new SpannableStringBuilder(value);
            label.setSpan(new AbsoluteSizeSpan(18, true), 0, valueIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    0, valueIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(label);
            // The same builder is restyled on each check change: the price turns white when
            // checked and dark gray when unchecked, and setText then shows the new styling.
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    label.setSpan(new AbsoluteSizeSpan
                                    (18, true), 0, valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    label.setSpan(new ForegroundColorSpan
                                    (Color.parseColor("#FFFFFF")), 0,
                            valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    label.setSpan(new AbsoluteSizeSpan
                                    (18, true), 0, valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    label.setSpan(new ForegroundColorSpan
                                    (Color.parseColor("#333333")), 0,
                            valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                button.setText(label);
            });
        }
        // Button i of the second group uses entry i + 3, which matches the indexes 3-5 used by
        // that group's checked-change listener.
        for (int i = 0; i < mRadio2.getChildCount(); i++) {
            RadioButton button = (RadioButton) mRadio2.getChildAt(i);
            String value = Double.valueOf(getPriceKey(i + 3)) + "元\n" +
                    getPriceValue(i + 3) + "积分";
            int valueIndex = value.indexOf("元");
            SpannableStringBuilder label = new SpannableStringBuilder(value);
            label.setSpan(new AbsoluteSizeSpan(18, true), 0, valueIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    0, valueIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(label);
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    label.setSpan(new AbsoluteSizeSpan
                                    (18, true), 0, valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    label.setSpan(new ForegroundColorSpan
                                    (Color.parseColor("#FFFFFF")), 0,
                            valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    label.setSpan(new AbsoluteSizeSpan
                                    (18, true), 0, valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    label.setSpan(new ForegroundColorSpan
                                    (Color.parseColor("#333333")), 0,
                            valueIndex + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                button.setText(label);
            });
        }

    }

    /**
     * priceList is created before loadPriceList so the response handler has a list to append to.
     * The balance shown here comes from the cached session until onResume's fetch replaces it.
     * wxApi is created here because sendWxPayRequest needs it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        priceList = new ArrayList<>();
        loadPriceList();
        mPoints.setText(UserSession.getUserScore());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Asks the server for an Alipay order for the user's phone number and amount, with the request
     * tied to this activity's lifecycle. The returned pay_json string is the order passed to the
     * Alipay SDK.
     */
    private void payByAlipay(String amount) {
        getComponent().createRecharge(UserSession.getTel(), PAY_TYPE_ALIPAY, amount)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<RechargeModel>() {
                    @Override
                    public void handleResponse(final RechargeModel
                                                       rechargeModel) {
                        startAlipayPay(rechargeModel.getPay_json());
                    }

                });
    }


    /**
     * Follows the same flow as payByAlipay but calls createRechargeV2, whose response carries
     * pay_json as a structured WeChat order rather than a string.
     */
    private void payByWechat(String amount) {
        getComponent().createRechargeV2(UserSession.getTel(), PAY_TYPE_WXPAY, amount)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<RechargeModel2>() {
                    @Override
                    public void handleResponse(final RechargeModel2
                                                       rechargeModel2) {
                        sendWxPayRequest(rechargeModel2.getPay_json());
                    }

                });
    }

    /**
     * Fetches the price strings for the user, turning loading on at subscription and off in
     * onFinish. A null or empty list returns early, so setupRadioGroups never runs and the preset
     * buttons get no labels or listeners; only a typed amount can then be paid.
     */
    private void loadPriceList() {
        getComponent().getRechargePrices(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .doOnSubscribe(subscription -> showLoading(true))
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<List<String>>() {

                    @Override
                    public void handleResponse(final List<String>
                                                       response) {
                        if (response == null || response.size() == 0) {
                            return;
                        }

                        // each entry is "price:points"
                        for (int i = 0; i < response.size(); i++) {
                            // An entry without ':' makes parts[1] throw. Parts after a second ':'
                            // are ignored.
                            String[] parts = response.get(i).split(":");
                            RechargePriceModel priceModel = new RechargePriceModel();
                            priceModel.setKey(parts[0]);
                            priceModel.setValue(parts[1]);
                            priceList.add(priceModel);
                        }
                        // Labels and listeners are set up only at this point, after priceList is
                        // filled, because both read it by index.
                        setupRadioGroups();
                    }

                    @Override
                    public void onFinish() {
                        showLoading(false);
                    }
                });

    }

    /**
     * The key is the price part of an entry and the value is the points part; both getters throw
     * for an index past the end of the list.
     */
    private String getPriceKey(int i) {
        return priceList.get(i).getKey();
    }

    private String getPriceValue(int i) {
        return priceList.get(i).getValue();
    }


    /**
     * Runs payV2 on the order string inside map on an IO thread, with Flowable.just only starting
     * the chain, and handles the result map on the main thread. bindToLifecycle is applied before
     * the work, so the chain is disposed when the activity's lifecycle ends. Only a result status
     * equal to 9000 shows the success toast; any other status, including none, shows the failure
     * toast.
     */
    private void startAlipayPay(String order) {
        // PayTask blocks, so it runs off the main thread; the result is shown on the main thread
        Flowable.just("").subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .map(ignored -> {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    return alipay.payV2(order, true);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

            Log.d(TAG, "result = " + result);
            PayResult payResult = new PayResult(result);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showShortToast("支付成功");
            } else {
                ToastUtil.showShortToast("支付失败");
            }
        });
    }


    /**
     * Copies each field of the server-built WeChat order into a PayReq unchanged, including the
     * server's sign, and hands the request to the WeChat app through wxApi. Nothing here waits for
     * or reads the payment outcome.
     */
    private void sendWxPayRequest(RechargeModel2.PayJsonBean wxOrder) {
        PayReq req = new PayReq();
        req.appId = wxOrder.getAppid();
        req.partnerId = wxOrder.getPartnerid();
        req.prepayId = wxOrder.getPrepayid();
        req.packageValue = wxOrder.getPackageX();
        req.nonceStr = wxOrder.getNoncestr();
        req.timeStamp = wxOrder.getTimestamp();
        req.sign = wxOrder.getSign();
        wxApi.sendReq(req);
    }

    /**
     * Fetches the user again on every resume, caches the model in the session and shows its score.
     * The balance therefore reflects a recharge completed while another app, such as a payment
     * app, was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        getComponent().getUserInfo(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UserModel>() {
                    @Override
                    public void handleResponse(final UserModel
                                                       userModel) {
                        UserSession.saveUserModel(userModel);
                        mPoints.setText(userModel.getUser_score());
                    }

                });
    }
}
