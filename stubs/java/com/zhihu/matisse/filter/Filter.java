// Stand-in for Matisse (com.zhihu.android:matisse, not served): a rule that may refuse an item of the pick.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.UncapableCause;

public abstract class Filter {

    public abstract UncapableCause filter(Context context, Item item);
}
