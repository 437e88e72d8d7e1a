/*
 * Binds SearchDetailActivity's search box and back button in addition to the
 * BaseListActivity_ViewBinding bindings, and releases them in unbind.
 */
package com.cybeto.cloudprinter.business.home.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseListActivity_ViewBinding;

public class SearchDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SearchDetailActivity target;

  private View backView;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Without a source view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if quickprint_search is missing or not an AppCompatEditText.
    target.mQuickprintSearch = Utils.findRequiredViewAsType(source, R.id.quickprint_search, "field 'mQuickprintSearch'", AppCompatEditText.class);
    backView = Utils.findRequiredView(source, R.id.quickprint_back, "method 'onViewClicked'");
    // Debouncing drops rapid repeat taps, so a quick double tap finishes the screen once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDetailActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickprintSearch = null;

    backView.setOnClickListener(null);
    backView = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
