/*
 * Butter Knife binding for FileViewBinder.ViewHolder: the constructor finds the name and date text
 * views in the inflated row and stores them in the holder's fields, and unbind sets them back to
 * null. Each binding can be unbound only once.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

    // findRequiredViewAsType throws if the id is not in the layout or the view is not an
    // AppCompatTextView, and the quoted field name appears in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.home_recommend_name, "field 'mName'", AppCompatTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.home_recommend_date, "field 'mDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDate = null;
  }
}
