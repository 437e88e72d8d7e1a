/*
 * Binds the activity's order tab radio group and releases it on unbind, which may be called only
 * once.
 */
package com.cybeto.cloudprinter.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Without an explicit root, the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RadioGroup.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'mTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
  }
}
