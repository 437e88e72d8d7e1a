// Stand-in for Matisse (com.zhihu.android:matisse, not served): why an item may not be picked.
package com.zhihu.matisse.internal.entity;

public class UncapableCause {

    /**
     * Drops the message, which Matisse keeps to show the user.
     */
    public UncapableCause(String message) {
    }
}
