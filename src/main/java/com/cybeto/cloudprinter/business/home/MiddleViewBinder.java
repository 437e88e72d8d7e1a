/*
 * Renders the home list's middle row of shortcut tiles for a String item in a MultiType adapter;
 * the item's text reaches bind but is not displayed. onCreateViewHolder inflates item_home_middle,
 * and each bind sets every tile's click handler. Four tiles start activities and the picture tile
 * posts an event. The library and sign-in tiles use listeners the owner supplies through the two
 * setters.
 */
package com.cybeto.cloudprinter.business.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.business.order.OrderActivity;
import com.cybeto.cloudprinter.business.profile.RechargeActivity;
import com.cybeto.cloudprinter.business.quick.QuickPrinterActivity;
import com.cybeto.cloudprinter.event.MarkerEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

class MiddleViewBinder extends ItemViewBinder<String, MiddleViewBinder.ViewHolder> {
    private static final String TAG = "MiddleViewBinder";
    /**
     * Both listeners are read only inside bind, so a listener set after a holder is bound takes
     * effect when that holder is bound again. A null listener leaves its tile without a click
     * handler.
     */
    private View.OnClickListener signInListener;
    private View.OnClickListener libListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        bindItem(holder, item);
    }


    public void setSignInListener(View.OnClickListener listener) {
        this.signInListener = listener;
    }

    public void setLibListener(View.OnClickListener libListener) {
        this.libListener = libListener;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the item view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_middle, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull String string) {
        holder.bind(string);
    }

    /**
     * A non-static inner class, so bind can read the outer binder's current listeners. context
     * comes from BaseViewHolder.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.home_recharge)
        View mRecharge;
        @BindView(R.id.home_quickPrint)
        View mQuickPrint;
        @BindView(R.id.home_identityPrint)
        View mIdentity;
        @BindView(R.id.home_order)
        View mOrder;
        @BindView(R.id.home_picPrinter)
        View mPic;
        @BindView(R.id.home_library)
        View mLib;
        @BindView(R.id.home_attendance)
        View mAttendance;

        ViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * All listeners are reassigned on every bind, so a recycled holder picks up the current
         * signInListener and libListener. Unlike the other tiles, the picture tile starts no
         * activity; it posts a new MarkerEvent on EventBus.getDefault().
         */
        public void bind(String text) {
            //充值中心
            mRecharge.setOnClickListener((view) -> context.startActivity(new Intent(context, RechargeActivity.class)));
            //快速打印
            mQuickPrint.setOnClickListener((view) -> context.startActivity(new Intent(context, QuickPrinterActivity.class)));
            //证件打印
            mIdentity.setOnClickListener((view) -> context.startActivity(new Intent(context, IDCardUploadActivity.class)));
            //我的订单
            mOrder.setOnClickListener((view) -> context.startActivity(new Intent(context, OrderActivity.class)));
            //图片打印
            mPic.setOnClickListener((view) -> EventBus.getDefault().post(new MarkerEvent()));
            //校园文库
            mLib.setOnClickListener(libListener);
            //签到
            mAttendance.setOnClickListener(signInListener);
        }
    }
}
