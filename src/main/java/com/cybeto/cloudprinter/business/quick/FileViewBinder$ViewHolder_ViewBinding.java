/*
 * Fills FileViewBinder.ViewHolder's name and checkbox fields from the row view and clears them
 * again on unbind. Each lookup throws if its id is missing or the view has another type. unbind
 * may run only once, because it throws when the target has already been cleared.
 */
package com.cybeto.cloudprinter.business.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class FileViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FileViewBinder.ViewHolder target;

  @UiThread
  public FileViewBinder$ViewHolder_ViewBinding(FileViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mName'", AppCompatTextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.file_checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCheckBox = null;
  }
}
