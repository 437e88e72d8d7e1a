// Stand-in for Matisse (com.zhihu.android:matisse, not served): one picked media item.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    private final Uri mUri;

    /**
     * Takes the Uri as given, unlike Matisse's Item, which builds it from a media-store id read
     * off a cursor.
     */
    public Item(Uri uri) {
        mUri = uri;
    }

    public Uri getContentUri() {
        return mUri;
    }
}
