/*
 * Draws one OrderModel as a row of the completed-orders list. onCreateViewHolder inflates
 * item_order, and onBindViewHolder hands the model to ViewHolder.bind. bind fills the pickup
 * number, builds a styled price line, rebuilds one child view per file and sets the two button
 * actions. Because holders are reused, bind empties the file container each time instead of adding
 * to it.
 */
package com.cybeto.cloudprinter.business.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class CompletedViewBinder extends ItemViewBinder<OrderModel, CompletedViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected CompletedViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent supplies layout parameters, but attachToRoot is false because the
        // RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CompletedViewBinder.ViewHolder holder, @NonNull OrderModel model) {
        holder.bind(model);
    }

    /**
     * Holds one row's views. CompletedViewBinder$ViewHolder_ViewBinding fills these fields by id.
     */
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
        AppCompatButton mViewOrder;
        @BindView(R.id.order_again)
        AppCompatButton mOrderAgain;

        public ViewHolder(View view) {
            super(view);
        }

        @SuppressLint("SetTextI18n")
        public void bind(OrderModel model) {

            mNumber.setText("取件编号：" + model.getNumber());

            List<OrderModel.FilesBean> files = model.getFiles();
            // When files is null, the price and the file rows are cleared; both click listeners are
            // set for this order either way.
            if (files != null) {
                //共n件  实付款：n积分
                String price = "共" + files.size() + "件  实付款：" + model.getPrice() + "积分";
                // Index of the full-width colon. Everything after it, the amount and its unit,
                // gets the spans. Example: two files and a price of 10 give "共2件  实付款：10积分", and
                // "10积分" is drawn at 14dp in #333333.
                int index = price.indexOf("：");
                SpannableStringBuilder builder = new SpannableStringBuilder(price);
                //设置字体大小
                builder.setSpan(new AbsoluteSizeSpan(14, true), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //改变字体颜色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(builder);
                //文件
                mFiles.removeAllViews();
                for (int i = 0; i < files.size(); i++) {
                    addFileView(files.get(i));
                }
            } else {
                mPrice.setText(null);
                mFiles.removeAllViews();
            }
            //查看
            mViewOrder.setOnClickListener(v -> {
                context.startActivity(OrderDetailActivity.newIntent(context, OrderDetailActivity.TYPE_COMPLETED, model));
            });
            //再来一单
            mOrderAgain.setOnClickListener(v -> {});
        }

        @SuppressLint("SetTextI18n")
        private void addFileView(OrderModel.FilesBean filesBean) {

            View view = UiUtil.inflateLayout(R.layout.inclue_order_item);
            AppCompatTextView textName = view.findViewById(R.id.text);
            AppCompatTextView textPrice = view.findViewById(R.id.price);

            textName.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(FileUtils.getFileIconRes(filesBean.getName())), null, null, null);
            textName.setText(filesBean.getName());
            textPrice.setText(filesBean.getPrice() + "积分");

            mFiles.addView(view);
        }
    }
}
