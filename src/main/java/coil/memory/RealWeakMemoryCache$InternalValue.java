package coil.memory;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One weakly held bitmap in RealWeakMemoryCache: the bitmap's identity hash, the reference, its
 * extras and the size the key's list is ordered by.
 */
public final class RealWeakMemoryCache$InternalValue {
    public final int identityHashCode;
    public final WeakReference<Bitmap> bitmap;
    public final Map extras;
    public final int size;

    public RealWeakMemoryCache$InternalValue(int identityHashCode, WeakReference<Bitmap> bitmap, Map extras, int size) {
        this.identityHashCode = identityHashCode;
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
