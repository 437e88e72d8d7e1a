/*
 * Finds the six views of one completed-order row in the row's view and assigns them to the
 * ViewHolder's fields: number, status, file list, price and two buttons. unbind nulls them again.
 * There is only a constructor that takes the row view, and no click listeners are set here. A
 * second unbind throws.
 */
package com.cybeto.cloudprinter.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class CompletedViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CompletedViewBinder.ViewHolder target;

  @UiThread
  public CompletedViewBinder$ViewHolder_ViewBinding(CompletedViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks the id or holds a different view type.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", AppCompatTextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", AppCompatTextView.class);
    target.mFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mFiles'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", AppCompatTextView.class);
    target.mViewOrder = Utils.findRequiredViewAsType(source, R.id.view_order, "field 'mViewOrder'", AppCompatButton.class);
    target.mOrderAgain = Utils.findRequiredViewAsType(source, R.id.order_again, "field 'mOrderAgain'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at once.
    this.target = null;

    target.mNumber = null;
    target.mStatus = null;
    target.mFiles = null;
    target.mPrice = null;
    target.mViewOrder = null;
    target.mOrderAgain = null;
  }
}
