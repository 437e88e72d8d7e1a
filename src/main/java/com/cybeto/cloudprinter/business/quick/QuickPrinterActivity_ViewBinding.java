/*
 * Connects QuickPrinterActivity's view fields to views in its layout, and routes clicks on the
 * back button, upload button and search box to onViewClicked. The one-argument constructor
 * searches from the window's decor view. Each lookup throws when its id is missing or, for typed
 * fields, when the view has another type. Clicks go through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind nulls the fields, detaches the three click listeners and
 * throws if called a second time.
 */
package com.cybeto.cloudprinter.business.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class QuickPrinterActivity_ViewBinding implements Unbinder {
  private QuickPrinterActivity target;

  private View searchView;

  private View uploadView;

  private View backView;

  @UiThread
  public QuickPrinterActivity_ViewBinding(QuickPrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickPrinterActivity_ViewBinding(final QuickPrinterActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.quickprint_tab, "field 'mTab'", RadioGroup.class);
    target.mContainer = Utils.findRequiredView(source, R.id.quickprint_container, "field 'mContainer'");
    View view;
    // The search view is both a field and a click target, so it is looked up once and then cast to
    // AppCompatEditText.
    view = Utils.findRequiredView(source, R.id.quickprint_search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.quickprint_search, "field 'mSearch'", AppCompatEditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.quickprint_checkall, "field 'mCheckAll'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.quickprint_upload, "field 'mUpload' and method 'onViewClicked'");
    target.mUpload = view;
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUploadToolbar = Utils.findRequiredView(source, R.id.quickprint_upload_toolbar, "field 'mUploadToolbar'");
    target.mHow = Utils.findRequiredView(source, R.id.quickprint_how, "field 'mHow'");
    // Back has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.quickprint_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickPrinterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mContainer = null;
    target.mSearch = null;
    target.mCheckAll = null;
    target.mUpload = null;
    target.mUploadToolbar = null;
    target.mHow = null;

    // Listeners are removed before the view references are dropped, so the released activity no
    // longer receives clicks.
    searchView.setOnClickListener(null);
    searchView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
