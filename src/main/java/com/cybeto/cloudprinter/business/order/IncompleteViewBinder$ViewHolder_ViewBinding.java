/*
 * Wires the six view fields of an IncompleteViewBinder row holder to the views in its item layout,
 * and later clears them. The constructor looks up each id under the given source view and stores
 * the view on the target. unbind drops the target and nulls those same fields.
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

public class IncompleteViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private IncompleteViewBinder.ViewHolder target;

  @UiThread
  public IncompleteViewBinder$ViewHolder_ViewBinding(IncompleteViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", AppCompatTextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", AppCompatTextView.class);
    target.mFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mFiles'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", AppCompatTextView.class);
    target.mRevocation = Utils.findRequiredViewAsType(source, R.id.view_order, "field 'mRevocation'", AppCompatButton.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.order_again, "field 'mView'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncompleteViewBinder.ViewHolder target = this.target;
    // Only one unbind per binding is allowed: the first call sets target to null, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumber = null;
    target.mStatus = null;
    target.mFiles = null;
    target.mPrice = null;
    target.mRevocation = null;
    target.mView = null;
  }
}
