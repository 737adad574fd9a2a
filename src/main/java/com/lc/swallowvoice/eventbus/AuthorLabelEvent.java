package com.lc.swallowvoice.eventbus;

/**
 * 作者标签已保存，个人主页刷新标签
 */
public class AuthorLabelEvent {
}
