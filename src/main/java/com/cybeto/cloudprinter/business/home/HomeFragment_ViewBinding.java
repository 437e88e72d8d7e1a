/*
 * Binds HomeFragment's search and print views and routes their clicks to onViewClicked, on top of
 * the bindings made by BaseListFragment_ViewBinding. Each clickable view is kept in a field so
 * unbind can remove its listener.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseListFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private HomeFragment target;

  private View searchView;
  private View toPrintView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs first, so the base fields are set before these.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.home_search, "field 'mSearch'", FrameLayout.class);
    searchView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not open the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_to_print, "field 'mToPrint' and method 'onViewClicked'");
    target.mToPrint = Utils.castView(view, R.id.home_to_print, "field 'mToPrint'", AppCompatImageView.class);
    toPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mToPrint = null;

    // Listeners are removed so the views stop calling back into the fragment once unbound.
    searchView.setOnClickListener(null);
    searchView = null;
    toPrintView.setOnClickListener(null);
    toPrintView = null;

    // Base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
