package com.raltalin.sdk.entity

/**
 * Alias : 频道歌单数据返回模型
 * Content: 频道歌单的数据的整体数据模型
 */
data class ChannelSheet(val meta: Meta, val record: List<Record>)
