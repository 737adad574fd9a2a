package com.lc.swallowvoice.message;

import android.content.Context;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

/**
 * 发起私聊
 */
public class IMController {
    public static void startConversation(Context context, String userId, String name) {
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, userId);
    }
}
