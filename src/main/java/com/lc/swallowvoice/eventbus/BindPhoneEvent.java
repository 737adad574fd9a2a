package com.lc.swallowvoice.eventbus;

/**
 * 手机号绑定/修改成功，设置页改为“修改手机”
 */
public class BindPhoneEvent {
}
