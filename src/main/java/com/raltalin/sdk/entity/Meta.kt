package com.raltalin.sdk.entity

/**
 * Alias : 分页信息
 * Content: 列表数据的总数和当前页
 */
data class Meta(val totalCount: Int, /*总数*/
                val currentPage: Int) /*当前页*/
