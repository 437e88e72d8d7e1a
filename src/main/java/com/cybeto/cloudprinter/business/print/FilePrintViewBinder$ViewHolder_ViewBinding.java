/*
 * Connects and disconnects the view fields of a file row holder. The constructor looks up each
 * required child view in the inflated row and stores it on the holder, and unbind clears those
 * fields again. The holder's fields are usable only between these two calls, and unbind may run
 * once per binding.
 */
package com.cybeto.cloudprinter.business.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class FilePrintViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FilePrintViewBinder.ViewHolder target;

  @UiThread
  public FilePrintViewBinder$ViewHolder_ViewBinding(FilePrintViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the row or
    // the view has another type, so a layout change shows up as soon as a row is created.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.page, "field 'pages'", AppCompatTextView.class);
    target.pagespersheet = Utils.findRequiredViewAsType(source, R.id.pagespersheet, "field 'pagespersheet'", AppCompatTextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", AppCompatTextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
    target.sideTap = Utils.findRequiredViewAsType(source, R.id.sideTap, "field 'sideTap'", RadioGroup.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", AppCompatButton.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePrintViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the holder even while the clearing runs.
    this.target = null;

    target.name = null;
    target.pages = null;
    target.pagespersheet = null;
    target.quantity = null;
    target.type = null;
    target.price = null;
    target.sideTap = null;
    target.delete = null;
    target.preview = null;
  }
}
