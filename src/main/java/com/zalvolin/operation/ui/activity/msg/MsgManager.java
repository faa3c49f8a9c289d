/*
 * Holds the process-wide message-badge state: registered QBadgeView instances plus a MsgObservable
 * of MsgObserver listeners. Screens register a badge together with an observer.
 * notifyMessageChanged forwards an isGone flag to every observer, and applyBadgeCount pushes a
 * count to every registered badge and to the launcher icon through ShortcutBadger. Both
 * collections are created on the first registration, so before that the notify and count calls do
 * nothing.
 */
package com.zalvolin.operation.ui.activity.msg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zalvolin.operation.App;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import q.rorbin.badgeview.QBadgeView;

public class MsgManager {
    /**
     * Lazily created single instance, returned by getInstance.
     */
    private static MsgManager instance;
    private MsgObservable observable;
    private List<QBadgeView> badges;

    /**
     * The null check is repeated inside the lock, so two threads racing on the first call still
     * create only one instance.
     */
    public static MsgManager getInstance() {
        if (instance == null) {
            synchronized (MsgManager.class) {
                if (instance == null) {
                    instance = new MsgManager();
                }
            }
        }
        return instance;
    }

    public QBadgeView createBadge(Context context, View view) {
        return createBadgeWithNumber(context, view, 0);
    }

    /**
     * Builds a badge for the given view and number; createBadge uses a number of 0.
     */
    public QBadgeView createBadgeWithNumber(Context context, View view, int number) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.a(view).a(number);
        return badgeView;
    }

    public void setBadgeCount(int count) {
        applyBadgeCount(count, false);
    }

    /**
     * isGone chooses between two styles per badge: it either reuses the badge's own background
     * colour with 4.0 and offset 7, or uses white with 11.0 and offset 0. The count is applied to
     * each registered badge afterwards.
     */
    public void applyBadgeCount(int count, boolean isGone) {
        if (badges == null) {
            return;
        }
        for (QBadgeView badge : badges) {
            float offset = 0;
            if (isGone) {
                int bgColor = badge.getBadgeBackgroundColor();
                badge.b(bgColor);
                badge.a(4.0F, true);
                offset = 7;
            } else {
                badge.b(Color.WHITE);
                badge.a(11.0F, true);
            }
            badge.b(offset, true);
            badge.a(count);
        }

        // A count of 0 or less clears the launcher icon badge instead of setting it.
        if (count > 0) {
            ShortcutBadger.applyCount(App.getContext(), count);
        } else {
            ShortcutBadger.removeCount(App.getContext());
        }
    }

    /**
     * Each call appends the observer and the badge, so registering the same badge twice adds it to
     * the list twice.
     */
    public void registerBadge(MsgObserver observer, QBadgeView badge) {
        if (observable == null) {
            observable = new MsgObservable();
        }
        observable.addObserver(observer);
        if (badges == null) {
            badges = new ArrayList<QBadgeView>();
        }
        badges.add(badge);
    }

    /**
     * Observers receive isGone as the update argument; nothing happens before the first
     * registerBadge.
     */
    public void notifyMessageChanged(boolean isGone) {
        if (observable != null) {
            observable.dispatchChange(isGone);
        }
    }

    /**
     * Dispatches the flag as false.
     */
    public void resetBadges() {
        notifyMessageChanged(false);
    }

    /**
     * Removes the observer and one matching badge; both steps do nothing when the item was never
     * registered.
     */
    public void unregisterBadge(MsgObserver observer, QBadgeView badge) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }

        if (badges != null && badges.contains(badge)) {
            badges.remove(badge);
        }
    }
}
