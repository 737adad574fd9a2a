package com.raltalin.sdk.entity

/**
 * Alias : 音乐订单
 * Content: 购买音乐的订单
 */
data class OrderMusic(val orderId: String, /*订单 Id*/
                      val music: List<MusicRecord>?) /*订单中的音乐*/
