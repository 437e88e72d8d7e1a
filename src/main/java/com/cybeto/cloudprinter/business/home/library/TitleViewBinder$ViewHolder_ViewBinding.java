/*
 * Wires a TitleViewBinder.ViewHolder's mTitle to the library_title TextView in its item view, and
 * clears it again on unbind.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class TitleViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TitleViewBinder.ViewHolder target;

  @UiThread
  public TitleViewBinder$ViewHolder_ViewBinding(TitleViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws if library_title is missing or not a TextView, naming mTitle in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.library_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleViewBinder.ViewHolder target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
