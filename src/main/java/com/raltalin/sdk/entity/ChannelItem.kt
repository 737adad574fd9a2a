package com.raltalin.sdk.entity

/**
 * Alias : 频道管理模型
 * Content: 频道管理模型，用于管理用户订阅的歌单信息
 */
data class ChannelItem(val coverUrl: String, /*频道歌单描述页面封面*/
                       val groupId: String, /*歌单唯一标识*/
                       val groupName: String) /*歌单频道名*/
