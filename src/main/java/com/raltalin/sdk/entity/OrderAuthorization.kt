package com.raltalin.sdk.entity

/**
 * Alias : 授权书
 * Content: 订单的授权书地址
 */
data class OrderAuthorization(val fileUrl: String?) /*授权书地址*/
