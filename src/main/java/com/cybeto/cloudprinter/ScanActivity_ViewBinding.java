/*
 * Binds and releases ScanActivity's ZBarView. The one-argument constructor searches the window's
 * decor view, the field is filled at once, and unbind clears it.
 */
package com.cybeto.cloudprinter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks scan_zbarview or if its type is not ZBarView, so a layout
    // mismatch fails at bind time.
    target.mZBar = Utils.findRequiredViewAsType(source, R.id.scan_zbarview, "field 'mZBar'", ZBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // Target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBar = null;
  }
}
