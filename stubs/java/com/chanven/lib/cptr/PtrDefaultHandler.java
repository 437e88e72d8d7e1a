// Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): PtrDefaultHandler,
// handed on to the served in.srain.cube:ultra-ptr PtrDefaultHandler.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
