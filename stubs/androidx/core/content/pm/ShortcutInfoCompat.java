// Stand-in for androidx.core.content.pm.ShortcutInfoCompat (androidx.core is not served): a shortcut's
// parts, turned into the platform's ShortcutInfo.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {
    public Context mContext;
    public String mId;
    public CharSequence mLabel;
    public CharSequence mLongLabel;
    public Intent[] mIntents;
    public IconCompat mIcon;

    /**
     * This stub copies only the id, labels, intents and icon. The androidx method also copies
     * further fields, such as rank and categories.
     */
    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(mContext, mId)
                .setShortLabel(mLabel)
                .setIntents(mIntents);
        if (!TextUtils.isEmpty(mLongLabel)) {
            builder.setLongLabel(mLongLabel);
        }
        if (mIcon != null) {
            builder.setIcon(mIcon.toIcon());
        }
        return builder.build();
    }
}
