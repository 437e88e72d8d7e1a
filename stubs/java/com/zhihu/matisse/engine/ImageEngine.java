// Stand-in for Matisse (com.zhihu.android:matisse, not served): the picture loader of Matisse's own screens.
// The platform picker that stands in for them loads its own pictures, so nothing is asked of it here.
package com.zhihu.matisse.engine;

/**
 * Declares no methods, unlike Matisse's ImageEngine, which declares the thumbnail and picture load
 * calls.
 */
public interface ImageEngine {
}
