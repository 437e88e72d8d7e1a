/*
 * Base class for selection filters. A subclass names the MIME types it handles and returns a cause
 * for items it rejects. needFiltering() lets the subclass check whether an item falls under those
 * types before it applies its own rules; MIN and MAX are open bounds of 0 and Integer.MAX_VALUE.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.UncapableCause;

import java.util.Set;

/**Description:   过滤器
 */

public abstract class Filter {

    /**
     * Bytes in one kibibyte.
     */
    public static final int K = 1024;

    /**
     * Represents the MAX allowed size for a file.
     */
    public static final int MAX = Integer.MAX_VALUE;

    /**
     * Represents the MIN allowed size for a file.
     * Value = 0
     */
    public static final int MIN = 0;

    /**
     * @return the MimeTypes this filter supports.
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * @param context the context.
     * @param item the concerned item.
     * @return a UncapableCause containing the cause case that the item can't be selected.
     */
    public abstract UncapableCause filter(Context context, Item item);

    /**
     * Return a boolean indicate whether the provided item have the {@link MimeType} supported
     * @param context the context.
     * @param item the concerned item.
     * @return whether the provided item have the {@link MimeType} supported
     */
    protected boolean needFiltering(Context context, Item item) {
        // True on the first supported MimeType that matches the item's content uri; an empty set
        // from constraintTypes() makes every item unsupported.
        for (MimeType type : constraintTypes()) {
            // Each MimeType decides the match from the content uri and resolver; any match returns
            // true, so the order of the set only affects how soon the loop stops.
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }


}
