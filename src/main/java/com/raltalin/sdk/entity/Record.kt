package com.raltalin.sdk.entity

/**
 * Alias : 频道歌单
 * Content: 频道下的一个歌单
 */
data class Record(val sheetId: String, /*歌单 Id*/
                  val sheetName: String) /*歌单名*/
