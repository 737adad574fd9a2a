package com.raltalin.sdk.entity

/**
 * Alias : 子版本
 * Content: 高品质试听的子版本信息
 */
data class Hq(val fileUrl: String?, /*子版本文件路径*/
              val fileSize: Int?) /*子版本文件大小*/
