package com.raltalin.sdk.entity

/**
 * Alias : 试听
 * Content: 试听音乐的地址
 */
data class TrialMusic(val musicId: String?, /*音乐 Id*/
                      val fileUrl: String?, /*试听地址*/
                      val expires: Long?) /*过期时间*/
