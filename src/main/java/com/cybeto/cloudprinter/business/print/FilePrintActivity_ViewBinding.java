/*
 * Binds FilePrintActivity's price, school, description and confirm views on top of the list views
 * bound by BaseListActivity_ViewBinding. The superclass constructor runs first, so the base views
 * are bound before these lookups. unbind clears this class's four fields and then calls
 * super.unbind, so the base fields are cleared last. A second unbind throws before it touches any
 * field.
 */
package com.cybeto.cloudprinter.business.print;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseListActivity_ViewBinding;

public class FilePrintActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private FilePrintActivity target;

    @UiThread
    public FilePrintActivity_ViewBinding(FilePrintActivity target) {
        // For an activity the search root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilePrintActivity_ViewBinding(FilePrintActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view is of another
        // class.
        target.mPendingprintPrice = Utils.findRequiredViewAsType(source, R.id.pendingprint_price,
                "field 'mPendingprintPrice'",
                AppCompatTextView.class);
        target.mPendingprintSchool = Utils.findRequiredViewAsType(source, R.id.pendingprint_school,
                "field 'mPendingprintSchool'", AppCompatTextView.class);
        target.mPendingprintDes = Utils.findRequiredViewAsType(source, R.id.pendingprint_des, "field 'mPendingprintDes'",
                AppCompatTextView.class);
        target.mPendingprintConfirm = Utils.findRequiredViewAsType(source, R.id.pendingprint_confirm,
                "field 'mPendingprintConfirm'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        FilePrintActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPendingprintPrice = null;
        target.mPendingprintSchool = null;
        target.mPendingprintDes = null;
        target.mPendingprintConfirm = null;

        // The base bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
