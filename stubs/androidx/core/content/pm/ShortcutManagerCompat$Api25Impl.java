// Stand-in for androidx.core.content.pm.ShortcutManagerCompat.Api25Impl (androidx.core is not served).
package androidx.core.content.pm;

import android.content.pm.ShortcutInfo;

import java.util.List;

public final class ShortcutManagerCompat$Api25Impl {
    /** The id of the shortcut ranked last: rank 0 comes first, so the highest rank number. */
    public static String getShortcutInfoWithLowestRank(List<ShortcutInfo> shortcuts) {
        ShortcutInfo last = null;
        for (ShortcutInfo shortcut : shortcuts) {
            if (last == null || shortcut.getRank() > last.getRank()) {
                last = shortcut;
            }
        }
        return last == null ? null : last.getId();
    }
}
