/*
 * Connects a HeaderViewBinder.ViewHolder to its item view: mCategory to the sublib_category
 * FlowRadioGroup and anotherBatch to the anotherBatch TextView. Both are nulled again on unbind.
 */
package com.cybeto.cloudprinter.business.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.widget.FlowRadioGroup;

public class HeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HeaderViewBinder.ViewHolder target;

  @UiThread
  public HeaderViewBinder$ViewHolder_ViewBinding(HeaderViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so the header layout must
    // contain both ids.
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.sublib_category, "field 'mCategory'", FlowRadioGroup.class);
    target.anotherBatch = Utils.findRequiredViewAsType(source, R.id.anotherBatch, "field 'anotherBatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategory = null;
    target.anotherBatch = null;
  }
}
