// Stand-in for androidx.core.google.shortcuts.ShortcutInfoChangeListenerImpl, which hands shortcuts to
// on-device search indexing (not served): it keeps the shortcuts it is told of, by id.
package androidx.core.google.shortcuts;

import androidx.core.content.pm.ShortcutInfoCompat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShortcutInfoChangeListenerImpl {
    private final Map<String, ShortcutInfoCompat> shortcuts = new LinkedHashMap<>();

    public synchronized void onShortcutAdded(List<ShortcutInfoCompat> added) {
        for (ShortcutInfoCompat shortcut : added) {
            shortcuts.put(shortcut.mId, shortcut);
        }
    }

    public synchronized void onShortcutRemoved(List<String> ids) {
        shortcuts.keySet().removeAll(ids);
    }

    public synchronized Map<String, ShortcutInfoCompat> getShortcuts() {
        return new LinkedHashMap<>(shortcuts);
    }
}
