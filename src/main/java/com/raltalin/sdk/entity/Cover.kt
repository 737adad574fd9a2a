package com.raltalin.sdk.entity

import java.io.Serializable

/**
 * Alias : 封面模型
 * Content: 封面模型
 */
data class Cover(val size: String, /*封面尺寸*/
                 val url: String /*封面链接*/) : Serializable
