package com.raltalin.sdk.entity

/**
 * Alias : 会员歌单列表
 * Content: 会员自建的歌单
 */
data class VipSheet(val meta: Meta, val record: List<Record>)
