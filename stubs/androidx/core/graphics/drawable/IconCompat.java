// Stand-in for androidx.core.graphics.drawable.IconCompat (androidx.core is not served): an icon held as
// a bitmap (type 1), an adaptive bitmap (5), or a content URI string to one of those (4, 6).
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class IconCompat {
    public int mType;
    public Object mObj1;

    public IconCompat(int type) {
        mType = type;
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        IconCompat icon = new IconCompat(1);
        icon.mObj1 = bitmap;
        return icon;
    }

    /** Opens the icon's URI; null when it can't be read. */
    public InputStream getUriInputStream(Context context) {
        try {
            return context.getContentResolver().openInputStream(Uri.parse((String) mObj1));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    // Only bitmap (1) and adaptive bitmap (5) icons reach the platform: URI icons are decoded first.
    public Icon toIcon() {
        Bitmap bitmap = (Bitmap) mObj1;
        return mType == 5 ? Icon.createWithAdaptiveBitmap(bitmap) : Icon.createWithBitmap(bitmap);
    }
}
