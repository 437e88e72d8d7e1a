// Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): PtrClassicFrameLayout,
// a PtrFrameLayout with the served in.srain.cube:ultra-ptr classic header (arrow and text).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
