/*
 * Opens the private chat with one user through RouteUtils, passing the display name as the "title"
 * extra that MyConversationActivity reads.
 */
package com.lc.swallowvoice.message;

import android.content.Context;
import android.os.Bundle;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

/**
 * 发起私聊
 */
public class IMController {
    public static void startConversation(Context context, String userId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, userId, bundle);
    }
}
