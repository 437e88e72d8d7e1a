// Stand-in for the com.zzr.umeng wrapper module (not in the tree) around the Umeng SDK: hands out the share API.
package com.zzr.umeng;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class UmengHelper {

    public static UMShareAPI getShareApi(Context context) {
        return UMShareAPI.get(context);
    }
}
