/*
 * Shows one order's details from an intent built by newIntent, which carries a display type and
 * the order itself. initData reads both and, for incomplete orders, hides the again button's
 * container and the print-time and pickup rows. It then fills the text fields, and showFiles
 * builds one sub-row per file. Files marked as photos have their pages-per-sheet, color and side
 * rows hidden.
 */
package com.cybeto.cloudprinter.business.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.orderdetail_money)
    AppCompatTextView mOrderdetailMoney;
    @BindView(R.id.orderdetail_id)
    AppCompatTextView mOrderdetailId;
    @BindView(R.id.orderdetail_order_time)
    AppCompatTextView mOrderdetailOrderTime;
    @BindView(R.id.orderdetail_print_time)
    AppCompatTextView mOrderdetailPrintTime;
    @BindView(R.id.orderdetail_pick_id)
    AppCompatTextView mOrderdetailPickId;
    @BindView(R.id.orderdetail_files)
    LinearLayout mOrderdetailFiles;
    @BindView(R.id.orderdetail_again)
    Button mOrderdetailAgain;
    @BindView(R.id.orderdetail_root)
    View mRootView;
    private static final String TAG = "OrderDetailActivity";
    /**
     * Values for the type extra. Only TYPE_INCOMPLETE is tested for; any other value is displayed
     * as a completed order.
     */
    public static final int TYPE_COMPLETED = 0;
    public static final int TYPE_INCOMPLETE = 1;
    private static final String EXTRA_TYPE = "OrderDetailActivityType";
    private static final String EXTRA_MODEL= "OrderDetailActivityModel";
    private int type;
    private OrderModel model;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("订单详情");
        // A missing extra falls back to the completed display.
        type=getIntent().getIntExtra(EXTRA_TYPE,TYPE_COMPLETED);
        // May be null; in that case only the title and the type-based layout changes take effect.
        model=getIntent().getParcelableExtra(EXTRA_MODEL);
        if (type==TYPE_INCOMPLETE){
            ((View)mOrderdetailAgain.getParent()).setVisibility(View.GONE);
            // The cast requires the root view to carry RelativeLayout parameters. Its margins are
            // zeroed only when the again button's container is hidden.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
        }
        if (model!=null){
            mOrderdetailMoney.setText(model.getPrice()+"积分");
            mOrderdetailId.setText(model.getId());
            mOrderdetailOrderTime.setText(model.getTime());
            if (type==TYPE_INCOMPLETE){
                ((View)mOrderdetailPrintTime.getParent()).setVisibility(View.GONE);
                ((View)mOrderdetailPickId.getParent()).setVisibility(View.GONE);
            }else{
                mOrderdetailPrintTime.setText(model.getPrint_time());
                mOrderdetailPickId.setText(model.getNumber());

            }
            showFiles();
        }
    }
    @SuppressLint("SetTextI18n")
    private void showFiles() {
        // A null file list leaves the container untouched. Otherwise the container is cleared
        // first, so calling this again does not duplicate rows.
        List<OrderModel.FilesBean> fileList=model.getFiles();
        if (fileList!=null){
            mOrderdetailFiles.removeAllViews();
            for (int i = 0; i < fileList.size(); i++) {
                OrderModel.FilesBean file=fileList.get(i);
                View orderView=UiUtil.inflateLayout(R.layout.inclue_orderdetail_item);
                AppCompatTextView name=orderView.findViewById(R.id.text);
                AppCompatTextView pagespersheet=orderView.findViewById(R.id.pagespersheet);
                AppCompatTextView quantity=orderView.findViewById(R.id.quantity);
                // Inside this loop, type names the row's text view and shadows the type field.
                AppCompatTextView type=orderView.findViewById(R.id.type);
                AppCompatTextView price=orderView.findViewById(R.id.price);
                AppCompatTextView side=orderView.findViewById(R.id.side);
                //若是图片则隐藏部分设置
                View pagesPerSheetRow= (View) pagespersheet.getParent();
                View typeRow= (View) type.getParent();
                View sideRow=(View)side.getParent();
                // is_photo, color and isdouble_side are compared with the string "1"; any other
                // value, including null, takes the other branch.
                if ("1".equals(file.getIs_photo())){
                    pagesPerSheetRow.setVisibility(View.GONE);
                    typeRow.setVisibility(View.GONE);
                    sideRow.setVisibility(View.GONE);
                }else{
                    pagesPerSheetRow.setVisibility(View.VISIBLE);
                    typeRow.setVisibility(View.VISIBLE);
                    sideRow.setVisibility(View.VISIBLE);
                }
                String nameString=file.getName()+"\n共"+file.getPages()+"页";
                SpannableStringBuilder style=new SpannableStringBuilder(nameString);
                // Example: name "a.pdf" with 3 pages gives "a.pdf\n共3页". countIndex is 6, so the
                // whole second line gets the 12dip size and the #555555 color.
                int countIndex=nameString.indexOf("共");
                style.setSpan(new AbsoluteSizeSpan(12, true), countIndex, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), countIndex, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(style);
                name.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(FileUtils.getFileIconRes(file.getName())), null, null,null);
                pagespersheet.setText(file.getPagespersheet());
                quantity.setText(file.getQuantity());
                side.setText("1".equals(file.getIsdouble_side())?"双面":"单面");
                type.setText("1".equals(file.getColor())?"彩色":"黑白");
                price.setText(file.getPrice()+"积分");
                mOrderdetailFiles.addView(orderView);
            }
        }
    }

    @OnClick(R.id.orderdetail_again)
    public void onViewClicked() {
    }
    /**
     * Builds the intent that initData reads. type is expected to be TYPE_COMPLETED or
     * TYPE_INCOMPLETE, and the model travels as a Parcelable extra.
     */
    public static Intent newIntent(Context context,int type,OrderModel model) {
        final Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MODEL, model);
        return intent;
    }
}
