package com.raltalin.sdk.entity

/**
 * Alias : 作曲人信息
 * Content: 作曲人信息
 */
data class Composer(val avatar: String, /*作曲人头像*/
                    val code: String, /*作曲人的号*/
                    val name: String) /*作曲人的名字*/
