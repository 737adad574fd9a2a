package com.raltalin.sdk.entity

/**
 * Alias : 系统作词人信息模型
 * Content: 系统作词人信息模型
 */
data class Author(val avatar: String, /*头像*/
                  val code: String, /*作词人的号*/
                  val name: String) /*作词人的名字*/
