// Stand-in for androidx.core's outlined API call class of ShortcutInfoCompat (androidx.core is not
// served): m$1 adds dynamic shortcuts.
package androidx.core.content.pm;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutInfoCompat$$ExternalSyntheticApiModelOutline0 {
    public static boolean m$1(ShortcutManager shortcutManager, List<ShortcutInfo> shortcuts) {
        return shortcutManager.addDynamicShortcuts(shortcuts);
    }
}
