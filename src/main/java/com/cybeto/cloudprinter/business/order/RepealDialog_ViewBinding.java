/*
 * Copies the eight widgets of a RepealDialog out of a given root view into that dialog's fields,
 * and clears them again on unbind. The constructor finds each view by resource id and checks its
 * class, so it needs a source view whose layout is already inflated. unbind nulls the fields and
 * drops its own reference, and a second call throws instead of running again.
 */
package com.cybeto.cloudprinter.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class RepealDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private RepealDialog target;

  @UiThread
  public RepealDialog_ViewBinding(RepealDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent under source or the
    // view has another class, so a layout lacking any of these eight ids cannot be bound at all.
    target.mRepealorderTabA = Utils.findRequiredViewAsType(source, R.id.repealorder_tab_a, "field 'mRepealorderTabA'", AppCompatRadioButton.class);
    target.mRepealorderTabB = Utils.findRequiredViewAsType(source, R.id.repealorder_tab_b, "field 'mRepealorderTabB'", AppCompatRadioButton.class);
    target.mRepealorderTabC = Utils.findRequiredViewAsType(source, R.id.repealorder_tab_c, "field 'mRepealorderTabC'", AppCompatRadioButton.class);
    target.mRepealorderTabD = Utils.findRequiredViewAsType(source, R.id.repealorder_tab_d, "field 'mRepealorderTabD'", AppCompatRadioButton.class);
    target.mRepealorderTabE = Utils.findRequiredViewAsType(source, R.id.repealorder_tab_e, "field 'mRepealorderTabE'", AppCompatRadioButton.class);
    target.mRepealorderTab = Utils.findRequiredViewAsType(source, R.id.repealorder_tab, "field 'mRepealorderTab'", RadioGroup.class);
    target.mRepealorderCancel = Utils.findRequiredViewAsType(source, R.id.repealorder_cancel, "field 'mRepealorderCancel'", AppCompatButton.class);
    target.mRepealorderSubmit = Utils.findRequiredViewAsType(source, R.id.repealorder_submit, "field 'mRepealorderSubmit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepealDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the next unbind call fails at the
    // check above.
    this.target = null;

    target.mRepealorderTabA = null;
    target.mRepealorderTabB = null;
    target.mRepealorderTabC = null;
    target.mRepealorderTabD = null;
    target.mRepealorderTabE = null;
    target.mRepealorderTab = null;
    target.mRepealorderCancel = null;
    target.mRepealorderSubmit = null;
  }
}
