/*
 * Fills the seven tile fields of a MiddleViewBinder holder from its item view by id, and unbind
 * nulls them again. It attaches no listeners, because MiddleViewBinder.ViewHolder.bind assigns
 * those on every bind.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class MiddleViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MiddleViewBinder.ViewHolder target;

  @UiThread
  public MiddleViewBinder$ViewHolder_ViewBinding(MiddleViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails when the holder is
    // created rather than when a tile is tapped.
    target.mRecharge = Utils.findRequiredView(source, R.id.home_recharge, "field 'mRecharge'");
    target.mQuickPrint = Utils.findRequiredView(source, R.id.home_quickPrint, "field 'mQuickPrint'");
    target.mIdentity = Utils.findRequiredView(source, R.id.home_identityPrint, "field 'mIdentity'");
    target.mOrder = Utils.findRequiredView(source, R.id.home_order, "field 'mOrder'");
    target.mPic = Utils.findRequiredView(source, R.id.home_picPrinter, "field 'mPic'");
    target.mLib = Utils.findRequiredView(source, R.id.home_library, "field 'mLib'");
    target.mAttendance = Utils.findRequiredView(source, R.id.home_attendance, "field 'mAttendance'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddleViewBinder.ViewHolder target = this.target;
    // Once target has been cleared, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecharge = null;
    target.mQuickPrint = null;
    target.mIdentity = null;
    target.mOrder = null;
    target.mPic = null;
    target.mLib = null;
    target.mAttendance = null;
  }
}
