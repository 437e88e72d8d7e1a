// Stand-in for the com.zzr.umeng wrapper module (not in the tree) around the Umeng SDK: its start-up call.
// Umeng analytics and share are an outside service that is not reached here, so there is nothing to set up.
package com.zzr.umeng;

import android.app.Application;

public class UmengManager {

    public static void init(Application application) {
    }
}
