package com.garritro.zszjc.bean;

/**
 * loadMoreComplete重新加载
 * loadMoreFail
 * loadMoreEnd最后
 * loadMoreIng中间
 */

public enum MyEmun {
    /**
     * Reordering these values changes their ordinal(), which any stored or compared ordinal
     * depends on.
     */
    loadMoreComplete,
    loadMoreFail,
    loadMoreEnd,
    loadMoreIng
}
