// Stand-in for RongCloud IMKit's RouteUtils (not served): the screens the app registers for IMKit's pages.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> ROUTES = new EnumMap<>(RongActivityType.class);

    public enum RongActivityType { ConversationActivity, SubConversationListActivity }

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ROUTES.put(type, activity);
    }

    /** Opens the screen registered for a conversation, with the bundle's extras, "ConversationType" and "targetId". */
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type,
                                                   String targetId, Bundle bundle) {
        context.startActivity(new Intent(context, ROUTES.get(RongActivityType.ConversationActivity)).putExtras(bundle)
                .putExtra("ConversationType", type.name()).putExtra("targetId", targetId));
    }

    /** Opens the screen registered for the conversation list of a type; the kit's own list page is not here. */
    public static void routeToSubConversationListActivity(Activity activity, Conversation.ConversationType type,
                                                          String title) {
        Class<? extends Activity> target = ROUTES.get(RongActivityType.SubConversationListActivity);
        if (target != null) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
