package com.cybeto.cloudprinter.business.quick;

import me.drakeet.multitype.Items;

/**
 * 快速打印 - FileFragment加载完成监听
 */
interface OnLoadCompleteListener {
    /**
     * 加载完成
     *
     * @param fileGroups 文件分组
     */
    void onLoadComplete(Items[] fileGroups);
}
