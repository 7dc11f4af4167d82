/*
 * The process's shortcut bookkeeping: made once, it holds the listeners told of every shortcut
 * change (the search-indexing change listener), and reports shortcut use to the system.
 */
package coil.util;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.google.shortcuts.ShortcutInfoChangeListenerImpl;

import java.util.ArrayList;
import java.util.List;

public final class _Lifecycles {
    private static _Lifecycles instance;
    private final ArrayList<ShortcutInfoChangeListenerImpl> listeners = new ArrayList<>();

    private _Lifecycles() {
        listeners.add(new ShortcutInfoChangeListenerImpl());
    }

    public static synchronized _Lifecycles getShortcutInfoSaverInstance(Context context) {
        if (instance == null) {
            instance = new _Lifecycles();
        }
        return instance;
    }

    public static List<ShortcutInfoChangeListenerImpl> getShortcutInfoListeners(Context context) {
        return getShortcutInfoSaverInstance(context).listeners;
    }

    public static void reportShortcutUsed(Context context, String shortcutId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.getSystemService(ShortcutManager.class).reportShortcutUsed(shortcutId);
        }
    }
}
