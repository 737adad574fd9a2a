package com.raltalin.sdk.entity

/**
 * Alias : 作品发布
 * Content: 发布作品的结果
 */
data class OrderPublish(val orderId: String, /*订单 Id*/
                        val workId: String?) /*作品 Id*/
