package com.raltalin.sdk.entity

/**
 * Alias : 音乐
 * Content: 列表中的一首音乐
 */
data class MusicRecord(val musicId: String, /*音乐 Id*/
                       val musicName: String) /*音乐名*/
