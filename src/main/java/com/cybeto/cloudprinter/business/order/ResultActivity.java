/*
 * Shows the outcome of a payment: the points charged and the pickup number arrive as intent extras
 * written by newIntent, and the pickup place comes from the user session. Its scan button opens
 * the scan screen.
 */
package com.cybeto.cloudprinter.business.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.widget.Button;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.ScanActivity;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;

public class ResultActivity extends BaseActivity {
    private static final String TAG = "ResultActivity";

    /**
     * The keys are prefixed with the class tag, so they are only read back correctly from intents
     * built by newIntent.
     */
    private static final String EXTRA_POINTS = TAG + "Points";
    private static final String EXTRA_NUMBER = TAG + "Number";

    @BindView(R.id.payResult_points)
    AppCompatTextView mPayResultPoints;
    @BindView(R.id.payResult_number)
    AppCompatTextView mPayResultNumber;
    @BindView(R.id.payResult_place)
    AppCompatTextView mPayResultPlace;
    @BindView(R.id.payResult_scan)
    Button mScan;

    private String points;
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null for an absent extra, and the string concatenation below then
        // prints it as "null".
        points = getIntent().getStringExtra(EXTRA_POINTS);
        number = getIntent().getStringExtra(EXTRA_NUMBER);

        setTitle("支付结果");

        mPayResultPoints.setText(points + "积分");
        mPayResultNumber.setText("取件编号：" + number);
        // The place line is filled from the school id held in the session.
        mPayResultPlace.setText("取件地点：" + UserSession.getSchoolId());

        // The scan screen is started on top of this one, which stays open.
        mScan.setOnClickListener(view -> startActivity(new Intent(this, ScanActivity.class)));
    }

    /**
     * Builds the only intent shape initData reads: both values are stored as strings under the two
     * keys above.
     */
    public static Intent newIntent(Context context, String points, String number) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_POINTS, points);
        intent.putExtra(EXTRA_NUMBER, number);
        return intent;
    }
}
