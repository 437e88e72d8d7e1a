/*
 * Connects LibraryActivity to its inflated views. The constructor looks up the two tables and the
 * root layout by id and stores them in the activity's fields. It also attaches click listeners to
 * four tiles that forward to onViewClicked, keeping each tile so that unbind can detach it. unbind
 * undoes all of this and may run only once per binding.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  private View viewLibraryCivil;

  private View viewLibraryCet;

  private View viewLibraryAccountant;

  private View viewLibraryIeltsToefl;

  @UiThread
  public LibraryActivity_ViewBinding(LibraryActivity target) {
    // The one-argument form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LibraryActivity_ViewBinding(final LibraryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at construction if the id is absent or the view has another type,
    // and the quoted field name appears in the error message.
    target.mLibrarySpecial = Utils.findRequiredViewAsType(source, R.id.library_special, "field 'mLibrarySpecial'", TableLayout.class);
    target.mLibraryMajor = Utils.findRequiredViewAsType(source, R.id.library_major, "field 'mLibraryMajor'", TableLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.lib_root, "field 'mRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.library_civil, "method 'onViewClicked'");
    viewLibraryCivil = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.library_cet, "method 'onViewClicked'");
    viewLibraryCet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.library_accountant, "method 'onViewClicked'");
    viewLibraryAccountant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.library_ielts_toefl, "method 'onViewClicked'");
    viewLibraryIeltsToefl = view;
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
    LibraryActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibrarySpecial = null;
    target.mLibraryMajor = null;
    target.mRoot = null;

    // Listeners are removed before the references are dropped, so the tiles no longer hold
    // callbacks into the activity.
    viewLibraryCivil.setOnClickListener(null);
    viewLibraryCivil = null;
    viewLibraryCet.setOnClickListener(null);
    viewLibraryCet = null;
    viewLibraryAccountant.setOnClickListener(null);
    viewLibraryAccountant = null;
    viewLibraryIeltsToefl.setOnClickListener(null);
    viewLibraryIeltsToefl = null;
  }
}
