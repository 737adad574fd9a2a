package com.raltalin.sdk.entity

/**
 * Alias : 会员歌单音乐
 * Content: 会员歌单里的音乐
 */
data class VipSheetMusic(val meta: Meta, val record: List<MusicRecord>)
