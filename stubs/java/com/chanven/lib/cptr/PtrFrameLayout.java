// Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): its PtrFrameLayout,
// handed on to the served in.srain.cube:ultra-ptr PtrFrameLayout that cptr forks.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ultra-ptr re-posts its scroll step until the scroller ends: run each step on the next frame, as animations do. */
    @Override
    public boolean post(Runnable action) {
        // Unlike the inherited View.post, which queues the action on the message queue, this stub
        // makes the action wait for the next animation frame.
        postOnAnimation(action);
        return true;
    }

    public void setPtrHandler(final PtrHandler handler) {
        setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
