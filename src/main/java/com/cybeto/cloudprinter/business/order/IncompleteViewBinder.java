/*
 * Shows an order as a list row. Each holder inflates one item layout, and each bind fills in the
 * pickup number, a styled total line and one inflated sub-row per file. The revoke button reports
 * the order id to a RevocationListener, which is read when the button is clicked, so it may be set
 * after rows exist. The view button opens the detail screen for this order as an incomplete order.
 */
package com.cybeto.cloudprinter.business.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IncompleteViewBinder extends ItemViewBinder<OrderModel, IncompleteViewBinder.ViewHolder> {
    /**
     * Optional; while it is null, revoke clicks do nothing.
     */
    private RevocationListener revocationListener;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderModel order) {
        holder.bindDetails(order);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }

    public void setRevocationListener(RevocationListener revocationListener) {
        this.revocationListener = revocationListener;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.number)
        AppCompatTextView mNumber;
        @BindView(R.id.status)
        AppCompatTextView mStatus;
        @BindView(R.id.files)
        LinearLayout mFiles;
        @BindView(R.id.price)
        AppCompatTextView mPrice;
        @BindView(R.id.view_order)
        AppCompatButton mRevocation;
        @BindView(R.id.order_again)
        AppCompatButton mView;


        public ViewHolder(View itemView) {
            super(itemView);
        }


        @SuppressLint("SetTextI18n")
        public void bindDetails(OrderModel order) {
            // When the file list is null the price and file rows are cleared; the buttons are set
            // for this order either way, since the holder is recycled.
            mNumber.setText("取件编号："+order.getNumber());
            List<OrderModel.FilesBean> files=order.getFiles();
            if (files!=null){
                // Example: 3 files at price 20 give "共3件  实付款：20积分". i is the index of the
                // full-width colon, so the two spans below cover only "20积分".
                String price="共"+files.size()+"件  实付款："+order.getPrice()+"积分";
                int i=price.indexOf("：");
                SpannableStringBuilder style=new SpannableStringBuilder(price);
                // The true flag makes 14 a dip size rather than pixels.
                style.setSpan(new AbsoluteSizeSpan(14, true), i+1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), i+1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(style);
                // Clearing before appending stops a recycled row from keeping the file rows of the
                // order it showed before.
                mFiles.removeAllViews();
                for (int j = 0; j <files.size(); j++) {
                    addFileItem(files.get(j));
                }
            }else{
                mPrice.setText(null);
                mFiles.removeAllViews();
            }
            mRevocation.setText("撤销订单");
            // The lambda captures this bind's order, and setting the listener again on every bind
            // replaces the one left from the previous order.
            mRevocation.setOnClickListener(v -> {
                if (revocationListener!=null){
                    revocationListener.onRevoke(order.getId());
                }
            });
            mView.setText("查看订单");
            mView.setOnClickListener(v -> context.startActivity(OrderDetailActivity.newIntent(context,OrderDetailActivity.TYPE_INCOMPLETE,order)));
        }

        @SuppressLint("SetTextI18n")
        private void addFileItem(OrderModel.FilesBean filesBean) {
            // Inflated without a parent and then appended to mFiles; the icon resource is chosen
            // from the file name.
            final View fileView = UiUtil.inflateLayout(R.layout.inclue_order_item);
            AppCompatTextView filename = fileView.findViewById(R.id.text);
            AppCompatTextView fileprice = fileView.findViewById(R.id.price);
            filename.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(FileUtils.getFileIconRes(filesBean.getName())), null, null,null);
            filename.setText(filesBean.getName());
            fileprice.setText(filesBean.getPrice() + "积分");
            mFiles.addView(fileView);
        }
    }

    /**
     * Receives the id of the order whose revoke button was tapped.
     */
    public interface RevocationListener {
        void onRevoke(String id);
    }
}
