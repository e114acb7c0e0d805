package com.ralnerix.office.health580.util;

import android.content.Context;
import android.content.Intent;

/**
 * The launcher icon's unread badge.
 */
public class BadgeUtil {

    /**
     * Sets the badge to 0 through the launcher badge broadcast; launchers without it ignore it.
     */
    public static void clearBadge(Context context) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
