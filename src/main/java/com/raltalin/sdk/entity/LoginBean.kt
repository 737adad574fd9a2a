package com.raltalin.sdk.entity

/**
 * Alias : 登录模型
 * Content: 登录后返回的令牌
 */
data class LoginBean(val token: String) /*令牌*/
