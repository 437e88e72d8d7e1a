/*
 * Binds OrderDetailActivity's views and routes clicks on the again button to onViewClicked. On
 * unbind it clears every bound field and removes that click listener. By default the views are
 * looked up in the window's decor view.
 */
package com.cybeto.cloudprinter.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept here because unbind nulls target.mOrderdetailAgain before it removes the listener.
   */
  private View againView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.mOrderdetailMoney = Utils.findRequiredViewAsType(source, R.id.orderdetail_money, "field 'mOrderdetailMoney'", AppCompatTextView.class);
    target.mOrderdetailId = Utils.findRequiredViewAsType(source, R.id.orderdetail_id, "field 'mOrderdetailId'", AppCompatTextView.class);
    target.mOrderdetailOrderTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_order_time, "field 'mOrderdetailOrderTime'", AppCompatTextView.class);
    target.mOrderdetailPrintTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_print_time, "field 'mOrderdetailPrintTime'", AppCompatTextView.class);
    target.mOrderdetailPickId = Utils.findRequiredViewAsType(source, R.id.orderdetail_pick_id, "field 'mOrderdetailPickId'", AppCompatTextView.class);
    target.mOrderdetailFiles = Utils.findRequiredViewAsType(source, R.id.orderdetail_files, "field 'mOrderdetailFiles'", LinearLayout.class);
    View view;
    // Fetched as a plain View first, so one reference serves both the typed field and the click
    // listener; the message names both users.
    view = Utils.findRequiredView(source, R.id.orderdetail_again, "field 'mOrderdetailAgain' and method 'onViewClicked'");
    target.mOrderdetailAgain = Utils.castView(view, R.id.orderdetail_again, "field 'mOrderdetailAgain'", Button.class);
    againView = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run. As a result, a quick burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Looked up without a type check, since it is only used as a View.
    target.mRootView = Utils.findRequiredView(source, R.id.orderdetail_root, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views after
    // unbind.
    target.mOrderdetailMoney = null;
    target.mOrderdetailId = null;
    target.mOrderdetailOrderTime = null;
    target.mOrderdetailPrintTime = null;
    target.mOrderdetailPickId = null;
    target.mOrderdetailFiles = null;
    target.mOrderdetailAgain = null;
    target.mRootView = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    againView.setOnClickListener(null);
    againView = null;
  }
}
