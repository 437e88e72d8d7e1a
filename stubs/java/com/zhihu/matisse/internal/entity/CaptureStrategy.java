// Stand-in for Matisse (com.zhihu.android:matisse, not served): where a camera picture goes and the FileProvider
// authority that shares it.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final String authority;

    /**
     * isPublic is dropped here, while Matisse keeps it as a field.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
        this.authority = authority;
    }
}
