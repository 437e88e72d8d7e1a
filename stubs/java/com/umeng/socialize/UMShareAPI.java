// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the share API. No share app is reached here,
// so no share is ever under way and there is no result to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /**
     * Ignores the context, unlike Umeng's get, which sets up with it.
     */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
