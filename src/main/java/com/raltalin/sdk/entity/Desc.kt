package com.raltalin.sdk.entity

/**
 * Alias : 歌单描述信息
 * Content: 歌单具体描述内容模型
 */
data class Desc(val avatar: String, /*描述者头像*/
                val code: String, /*描述者的号*/
                val name: String) /*描述者的名字*/
