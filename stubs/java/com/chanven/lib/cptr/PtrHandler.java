// Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): the refresh callback of its PtrFrameLayout.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
