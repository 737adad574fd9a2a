package com.raltalin.sdk.entity

/**
 * Alias : 音乐配置
 * Content: 可用的音乐标签
 */
data class MusicConfig(val tags: List<String>?) /*标签*/
