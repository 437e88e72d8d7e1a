// Stand-in for Matisse (com.zhihu.android:matisse, not served): why an item may not be picked.
package com.zhihu.matisse.internal.entity;

public class UncapableCause {

    private final String mMessage;

    public UncapableCause(String message) {
        mMessage = message;
    }
}
