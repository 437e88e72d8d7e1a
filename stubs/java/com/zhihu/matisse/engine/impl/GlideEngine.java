// Stand-in for Matisse (com.zhihu.android:matisse, not served): its Glide picture loader (see ImageEngine).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads nothing, unlike Matisse's GlideEngine, which loads pictures through Glide.
 */
public class GlideEngine implements ImageEngine {
}
