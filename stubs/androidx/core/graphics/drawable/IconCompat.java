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

    public Icon toIcon() {
        switch (mType) {
            case 1:
                return Icon.createWithBitmap((Bitmap) mObj1);
            case 5:
                return Icon.createWithAdaptiveBitmap((Bitmap) mObj1);
            case 4:
                return Icon.createWithContentUri((String) mObj1);
            default:
                return Icon.createWithAdaptiveBitmapContentUri((String) mObj1);
        }
    }
}
