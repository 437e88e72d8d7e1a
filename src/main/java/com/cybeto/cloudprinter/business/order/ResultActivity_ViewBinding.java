/*
 * Binds ResultActivity's four views, the points, number and place texts and the scan button, into
 * its fields and clears them on unbind. The one-argument constructor searches the activity's
 * window, and the two-argument one searches any given root view. A second unbind throws before it
 * touches any field.
 */
package com.cybeto.cloudprinter.business.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class ResultActivity_ViewBinding implements Unbinder {
    private ResultActivity target;

    @UiThread
    public ResultActivity_ViewBinding(ResultActivity target) {
        // For an activity the search root is the window's decor view, so every bound id must be
        // inside the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultActivity_ViewBinding(ResultActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view is of another
        // class.
        target.mPayResultPoints = Utils.findRequiredViewAsType(source, R.id.payResult_points, "field 'mPayResultPoints'",
                AppCompatTextView.class);
        target.mPayResultNumber = Utils.findRequiredViewAsType(source, R.id.payResult_number, "field 'mPayResultNumber'",
                AppCompatTextView.class);
        target.mPayResultPlace = Utils.findRequiredViewAsType(source, R.id.payResult_place, "field 'mPayResultPlace'",
                AppCompatTextView.class);
        target.mScan = Utils.findRequiredViewAsType(source, R.id.payResult_scan, "field 'mScan'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind fails at the check above.
        this.target = null;

        target.mPayResultPoints = null;
        target.mPayResultNumber = null;
        target.mPayResultPlace = null;
        target.mScan = null;
    }
}
