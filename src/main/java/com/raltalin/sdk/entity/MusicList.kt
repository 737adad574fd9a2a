package com.raltalin.sdk.entity

/**
 * Alias : 音乐列表
 * Content: 搜索、热门、歌单音乐返回的分页音乐列表
 */
data class MusicList(val meta: Meta, val record: List<MusicRecord>)
