package com.raltalin.sdk.entity

/**
 * Alias : 高品质试听
 * Content: 用于接收试听音乐地址，子版本等一列信息
 */
data class HQListen(val expires: Long?, /*过期*/
                    val fileSize: Int?, /*文件大小*/
                    val fileUrl: String?, /*文件路径*/
                    val musicId: String?, /*音乐ID*/
                    val dynamicLyricUrl: String?, /*动态歌词*/
                    val staticLyricUrl: String?, /*静态歌词*/
                    val subVersions: Hq?)
