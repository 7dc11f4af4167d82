/*
 * One final class whose classId field picks which of many unrelated jobs an instance does, while
 * cache holds that job's state and operationsSinceCleanUp holds its counter, cursor, size or
 * duration. The jobs are a map of weakly held bitmaps cleaned every few writes, a fixed-size
 * object pool, a bit reader over base64 text with Fibonacci-coded integers and 2-bit fields,
 * variable-length integer readers, a growable char buffer, fixed-duration eased animation specs, a
 * lazy codec list, a gradient or colour loader from XML, and several ad and asset-pack callbacks.
 * Each method assumes the instance was built by the matching constructor, because it casts cache
 * to that mode's type. Calls on the bit reader move one shared cursor, so their order matters.
 */
package coil.memory;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.AttributeSet;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.Xml;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;
import androidx.compose.ui.platform.CalculateMatrixToWindowApi21;
import androidx.core.R$styleable;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.emoji2.text.MetadataRepo;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat;
import com.google.android.gms.ads.internal.util.client.zzk;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzagf;
import com.google.android.gms.internal.ads.zzahv;
import com.google.android.gms.internal.ads.zzaid;
import com.google.android.gms.internal.ads.zzauw;
import com.google.android.gms.internal.ads.zzaxp;
import com.google.android.gms.internal.ads.zzaxt;
import com.google.android.gms.internal.ads.zzayy$EnumUnboxingLocalUtility;
import com.google.android.gms.internal.ads.zzbgy;
import com.google.android.gms.internal.ads.zzbgz;
import com.google.android.gms.internal.ads.zzear;
import com.google.android.gms.internal.ads.zzelr;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzflq;
import com.google.android.gms.internal.ads.zzfmw;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.ads.zzfrt;
import com.google.android.gms.internal.ads.zzftp;
import com.google.android.gms.internal.ads.zzftx;
import com.google.android.gms.internal.ads.zzgbu;
import com.google.android.gms.internal.ads.zzgl;
import com.google.android.gms.internal.ads.zzgs;
import com.google.android.gms.internal.ads.zzgsu;
import com.google.android.gms.internal.ads.zzgv;
import com.google.android.gms.internal.ads.zzhcn;
import com.google.android.gms.internal.ads.zzhed;
import com.google.android.gms.internal.ads.zzhox;
import com.google.android.gms.internal.ads.zzigw;
import com.google.android.gms.internal.ads.zzqw;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.bh;
import com.google.android.play.core.assetpacks.ck;
import com.google.android.play.core.assetpacks.db;
import com.google.android.play.core.assetpacks.dd;
import com.google.android.play.core.assetpacks.de;
import com.moloco.sdk.internal.gpp.c;
import com.moloco.sdk.internal.gpp.e;
import com.moloco.sdk.internal.gpp.f;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import okhttp3.internal.Util$$ExternalSyntheticLambda1;
import okhttp3.internal.http2.Huffman$Node;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RealWeakMemoryCache
        implements FloatAnimationSpec, VectorizedFiniteAnimationSpec<AnimationVector>,
        MediaCodecUtil$MediaCodecListCompat, zzk, zzahv, zzhed, Continuation, dd {
    /**
     * Picks the behaviour of toString, zza(Throwable) and zzb, and records which constructor
     * branch set up cache.
     */
    public final int classId;
    /**
     * Holds whatever the chosen mode needs: a LinkedHashMap, an Object[] pool, a boolean[] of
     * bits, a char[], an Easing, a shader, a session manager, and so on; methods cast it without
     * checking.
     */
    public Object cache;
    /**
     * A count of set calls since the last cleanup, the pool's fill level, the bit cursor, the
     * bytes consumed, the buffer length, the duration in milliseconds or a plain stored code,
     * depending on the mode.
     */
    public int operationsSinceCleanUp;

    /**
     * The byte argument is never read; classId alone decides what cache starts as, and every other
     * classId falls to the LinkedHashMap that set and cleanUp use.
     */
    public RealWeakMemoryCache(byte b, int classId) {
        this.classId = classId;
        switch (classId) {
            case 5:
                // Starts the count at 1 to match the one-element list stored next.
                this.operationsSinceCleanUp = 1;
                this.cache = Collections.singletonList(null);
                return;
            case 7:
                // The node's children array is the scratch byte buffer that readUint peeks into.
                this.cache = new Huffman$Node(8);
                return;
            case 10:
                // The zzey's zzf array is the scratch byte buffer that readVarint fills.
                this.cache = new zzey(8);
                return;
            case 20:
                // Starts an empty char buffer that write grows as text is added.
                this.cache = new char[128];
                return;
            default:
                // Keys map to lists of weak bitmap entries; insertion order is kept by
                // LinkedHashMap.
                this.cache = new LinkedHashMap();
                return;
        }
    }

    public RealWeakMemoryCache(int size, int classId) {
        this.classId = classId;
        switch (classId) {
            case 12:
                // For mode 12, size is the queue capacity and entry limit that computeHashes passes
                // on, and zzbgy turns queued values into bytes.
                this.cache = new zzbgy(4);
                this.operationsSinceCleanUp = size;
                return;
            default:
                // The pool's capacity must be positive; zero or a negative size reaches throw null
                // after the message call.
                if (size <= 0) {
                    Util$$ExternalSyntheticLambda1.m$1("The max pool size must be > 0");
                    throw null;
                }
                // An empty stack of slots; operationsSinceCleanUp, still 0, counts the filled ones
                // from index 0.
                this.cache = new Object[size];
                return;
        }
    }

    public RealWeakMemoryCache(int value, int classId, Object cache) {
        this.classId = classId;
        this.cache = cache;
        this.operationsSinceCleanUp = value;
    }

    public RealWeakMemoryCache(int durationMillis, Easing easing, int classId) {
        this.classId = classId;
        // getClass throws NullPointerException on a null easing before anything is stored.
        easing.getClass();
        switch (classId) {
            case 2:
                this.operationsSinceCleanUp = durationMillis;
                // Mode 2 wraps a mode-1 instance with the same duration and easing, and the vector
                // methods delegate to that wrapper.
                this.cache = new MetadataRepo(new RealWeakMemoryCache(durationMillis, easing, 1));
                return;
            default:
                this.operationsSinceCleanUp = durationMillis;
                // Mode 1 keeps the easing itself, read by the float getValueFromNanos, and
                // durationMillis is the duration.
                this.cache = easing;
                return;
        }
    }

    public RealWeakMemoryCache(int code, Map map) {
        // The map and code are what zza(JsonWriter) writes.
        this.classId = 9;
        this.operationsSinceCleanUp = code;
        this.cache = map;
    }

    public RealWeakMemoryCache(int majorBrand, int[] compatibleBrands) {
        zzhcn brands;
        this.classId = 11;
        this.operationsSinceCleanUp = majorBrand;
        // A null brand array becomes the shared zzhcn.zza instance rather than a new one.
        if (compatibleBrands == null) {
            brands = zzhcn.zza;
        } else {
            // The copy keeps later changes to the caller's array out of this instance.
            int[] copyOf = Arrays.copyOf(compatibleBrands, compatibleBrands.length);
            brands = new zzhcn(copyOf, copyOf.length);
        }
        this.cache = brands;
    }

    /**
     * Decodes each character into six bits, most significant first, so a string of n characters
     * yields 6n flags and readBits can later walk them.
     */
    public RealWeakMemoryCache(String encoded) {
        this.classId = 19;
        encoded.getClass();
        // getClass throws on a null string before the bit array is sized.
        this.cache = new boolean[encoded.length() * 6];
        int i = 0;
        int i2 = 0;
        while (i < encoded.length()) {
            char charAt = encoded.charAt(i);
            int i3 = i2 + 1;
            // Maps a URL-safe or standard base64 character to its 6-bit value.
            int sextet;
            // The upper bounds are the characters just past 'Z', 'z' and '9', so each test is an
            // inclusive letter or digit range: 'A' gives 0, 'a' gives 26 and '0' gives 52.
            if ('A' <= charAt && charAt < '[') {
                sextet = charAt - 65;
            } else if ('a' <= charAt && charAt < '{') {
                sextet = charAt - 71;
            } else if ('0' <= charAt && charAt < ':') {
                sextet = charAt + 4;
            } else if (charAt == '-' || charAt == '+') {
                sextet = 62;
            } else if (charAt == '_' || charAt == '/') {
                sextet = 63;
            } else {
                // Any other character, padding included, reaches throw null.
                e.b("invalid character");
                throw null;
            }
            // For 'B', value 1, the six flags written are false,false,false,false,false,true.
            for (int i4 = 0; i4 < 6; i4++) {
                ((boolean[]) this.cache)[(i2 * 6) + i4] = ((sextet >> (5 - i4)) & 1) == 1;
            }
            i++;
            i2 = i3;
        }
    }

    public RealWeakMemoryCache(ArrayList arrayList) {
        this.classId = 5;
        this.operationsSinceCleanUp = 0;
        this.cache = arrayList;
    }

    public RealWeakMemoryCache(boolean z, boolean z2) {
        this.classId = 8;
        this.operationsSinceCleanUp = (z || z2) ? 1 : 0;
    }

    /**
     * Skips to the first start tag, then builds either a shader from a gradient element or a
     * default colour from a selector, and wraps it with classId 4.
     */
    public static RealWeakMemoryCache createFromXml(Resources resources, int resourceId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlPullParser xml = resources.getXml(resourceId);
        AttributeSet asAttributeSet = Xml.asAttributeSet(xml);
        int next;
        // Stops at the root element or fails.
        do {
            next = xml.next();
            if (next == XmlPullParser.START_TAG) {
                break;
            }
        } while (next != XmlPullParser.END_DOCUMENT);
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        name.getClass();
        if (name.equals("gradient")) {
            String name2 = xml.getName();
            if (!name2.equals("gradient")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
            }
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(asAttributeSet, R$styleable.GradientColor, 0, 0);
            // Each value is read from the typed array only when the raw attribute is present in
            // the android namespace; absent ones stay 0, so a missing type means a linear
            // gradient.
            float startX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? obtainStyledAttributes.getFloat(8, 0.0f) : 0.0f;
            float startY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? obtainStyledAttributes.getFloat(9, 0.0f) : 0.0f;
            float endX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? obtainStyledAttributes.getFloat(10, 0.0f) : 0.0f;
            float endY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? obtainStyledAttributes.getFloat(11, 0.0f) : 0.0f;
            float centerX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? obtainStyledAttributes.getFloat(3, 0.0f) : 0.0f;
            float centerY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? obtainStyledAttributes.getFloat(4, 0.0f) : 0.0f;
            int type = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? obtainStyledAttributes.getInt(2, 0) : 0;
            int startColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? obtainStyledAttributes.getColor(0, 0) : 0;
            // Tracks whether centerColor was given, which decides between a three-colour and a
            // two-colour fallback below.
            int hasCenterColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? 1 : 0;
            int centerColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? obtainStyledAttributes.getColor(7, 0) : 0;
            int endColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? obtainStyledAttributes.getColor(1, 0) : 0;
            int tileMode = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? obtainStyledAttributes.getInt(6, 0) : 0;
            float gradientRadius = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? obtainStyledAttributes.getFloat(5, 0.0f) : 0.0f;
            // The attribute array is recycled before the child loop, which obtains its own per
            // item.
            obtainStyledAttributes.recycle();
            // Child elements sit one level below the gradient tag; this depth marks them.
            int depth = xml.getDepth() + 1;
            ArrayList offsets = new ArrayList(20);
            ArrayList colors = new ArrayList(20);
            CalculateMatrixToWindowApi21 calculateMatrixToWindowApi21 = null;
            while (true) {
                int event = xml.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                int currentDepth = xml.getDepth();
                // An end tag shallower than the children is the gradient's own close, which ends
                // the scan.
                if (currentDepth < depth && event == XmlPullParser.END_TAG) {
                    break;
                }
                // Only item tags at child depth count; other tags and deeper nesting are skipped.
                if (event == XmlPullParser.START_TAG && currentDepth <= depth && xml.getName().equals("item")) {
                    TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(asAttributeSet, R$styleable.GradientColorItem, 0, 0);
                    boolean hasValue = obtainStyledAttributes2.hasValue(0);
                    boolean hasValue2 = obtainStyledAttributes2.hasValue(1);
                    // An item missing either its color or its offset stops the whole load with an
                    // exception.
                    if (hasValue && hasValue2) {
                        int itemColor = obtainStyledAttributes2.getColor(0, 0);
                        float offset = obtainStyledAttributes2.getFloat(1, 0.0f);
                        obtainStyledAttributes2.recycle();
                        colors.add(Integer.valueOf(itemColor));
                        offsets.add(Float.valueOf(offset));
                    } else {
                        throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                    }
                }
            }
            // Items take priority; the start, center and end colours are used only when no item
            // was found.
            if (colors.size() > 0) {
                calculateMatrixToWindowApi21 = new CalculateMatrixToWindowApi21(colors, offsets);
            }
            if (calculateMatrixToWindowApi21 == null) {
                calculateMatrixToWindowApi21 = hasCenterColor != 0 ? new CalculateMatrixToWindowApi21(startColor, centerColor, endColor) : new CalculateMatrixToWindowApi21(startColor, endColor);
            }
            // These int[] and float[] fields of the helper go to the shader as its colours and
            // stop positions.
            int[] iArr = calculateMatrixToWindowApi21.tmpLocation;
            float[] fArr = calculateMatrixToWindowApi21.tmpMatrix;
            Shader shader;
            // Type 1 is radial, type 2 is sweep and anything else is linear; tileMode 1 means
            // REPEAT, 2 means MIRROR and anything else CLAMP, and a sweep gradient ignores
            // tileMode.
            if (type != 1) {
                shader = type != 2 ? new LinearGradient(startX, startY, endX, endY, iArr, fArr, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT) : new SweepGradient(centerX, centerY, iArr, fArr);
            } else {
                // A radial gradient with a missing or zero radius fails instead of building a
                // degenerate shader.
                if (gradientRadius <= 0.0f) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                }
                shader = new RadialGradient(centerX, centerY, gradientRadius, iArr, fArr, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
            }
            // The shader goes into cache with the stored int left at 0.
            return new RealWeakMemoryCache(0, 4, shader);
        }
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
        }
        // A selector stores only its default colour in the int slot and leaves cache null.
        return new RealWeakMemoryCache(ColorStateListInflaterCompat.createFromXmlInner(resources, xml, asAttributeSet, theme).getDefaultColor(), 4, null);
    }

    // Intentionally ignores the failure.
    private void ignoreFailure(Throwable th) {}

    @Override // com.google.android.play.core.assetpacks.dd
    public final Object a_4() {
        de sessionManager = (de) this.cache;
        int sessionId = this.operationsSinceCleanUp;
        bh fileStore = sessionManager.b;
        db session = sessionManager.q(sessionId);
        int packId = session.b;
        zzgsu sessionState = session.c;
        int state = sessionState.zzf;
        long version = sessionState.zzc;
        String name = (String) sessionState.zza;

        // Only states 4, 5 and 6 are accepted; any other state throws ck carrying the session id.
        if (state != 5 && state != 6 && state != 4) {
            throw new ck(String.format("Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(sessionId)), sessionId);
        }
        // The first path, built from the pack id, version and name, is passed to bh.Q only if it
        // exists, so a second call finds nothing to remove.
        if (fileStore.K(packId, version, name).exists()) {
            bh.Q(fileStore.K(packId, version, name));
        }
        int finalState = sessionState.zzf;
        // The second path is removed only for states 5 and 6, never for 4.
        if ((finalState == 5 || finalState == 6) && fileStore.h(packId, version, name).exists()) {
            bh.Q(fileStore.h(packId, version, name));
        }
        return null;
    }

    /**
     * Checks that the decoded bit array fits a section whose layout takes bitLength bits: its
     * six-bit group count must equal either ceil(bitLength/6) or ceil of bitLength rounded up to a
     * byte over 6, and every bit from bitLength onward must be zero.
     */
    public final boolean isValidLength(int bitLength) {
        // Rounds bitLength up to a multiple of 8; for 17 that is 24, giving 3 groups unpadded and 4
        // groups byte-padded, so 18 or 24 stored bits both pass the count check.
        int byteAlignedLength = ((bitLength + 7) / 8) * 8;
        int groups = (bitLength + 5) / 6;
        int byteAlignedGroups = ((byteAlignedLength + 5) / 6);
        if ((((boolean[]) this.cache).length / 6) != groups) {
            if ((((boolean[]) this.cache).length / 6) != byteAlignedGroups) {
                return false;
            }
        }
        // Padding bits after the declared length must all be zero.
        for (int index : RangesKt.until(bitLength, ((boolean[]) this.cache).length)) {
            if (((boolean[]) this.cache)[index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pops the most recently released object; an empty pool returns null rather than failing.
     */
    public final Object acquire() {
        Object[] objArr = (Object[]) this.cache;
        int size = this.operationsSinceCleanUp;
        if (size <= 0) {
            return null;
        }
        int top = size - 1;
        Object obj = objArr[top];
        // A null in a filled slot throws here, so the count and the array must stay in step.
        obj.getClass();
        // Clearing the slot drops the pool's reference to the object it hands out.
        objArr[top] = null;
        this.operationsSinceCleanUp--;
        return obj;
    }

    /**
     * Reads count bits from the cursor, most significant first, and moves the cursor past them;
     * reading bits 1,0,1 returns 5.
     */
    public final int readBits(int count) {
        int end = this.operationsSinceCleanUp + count;
        // Running past the end throws before any bit is consumed, so the cursor stays where it
        // was.
        if (end > ((boolean[]) this.cache).length) {
            e.b("too short");
            throw null;
        }
        int value = 0;
        for (int index = 0; index < count; index++) {
            value <<= 1;
            if (((boolean[]) this.cache)[this.operationsSinceCleanUp]) {
                value |= 1;
            }
            this.operationsSinceCleanUp++;
        }
        return value;
    }

    /**
     * Decodes a Fibonacci-coded integer: each 1 bit adds the current weight from 1, 2, 3, 5, 8 and
     * so on, and two 1 bits in a row end the number, the final 1 adding nothing.
     */
    public final int readFibonacciInt() {
        int bitsRead = 0;
        int value = 0;
        int weight = 1;
        int nextWeight = 2;
        int previousBit = 0;
        // Twenty-four bits without a closing pair of ones throws instead of reading on.
        while (bitsRead < 24) {
            int bit = readBits(1);
            // For bits 0,1,1 the first 0 skips weight 1, the 1 adds weight 2, and the second 1
            // ends the number, returning 2; bits 1,1 return 1.
            if (bit == 1 && previousBit == 1) {
                return value;
            }
            if (bit == 1) {
                value += weight;
            }
            int followingWeight = weight + nextWeight;
            bitsRead++;
            previousBit = bit;
            weight = nextWeight;
            nextWeight = followingWeight;
        }
        e.b("Fibonacci integer too long");
        throw null;
    }

    /**
     * Moves the cursor to the given bit and reads a 2-bit field: 0, 1 and 2 map to the three enum
     * values and 3 throws an error naming the section.
     */
    public final c readConsent(int position, int section) {
        this.operationsSinceCleanUp = position;
        int value = readBits(2);
        if (value == 0) {
            return c.NOT_APPLICABLE;
        }
        if (value == 1) {
            return c.NO_CONSENT;
        }
        if (value == 2) {
            return c.CONSENT;
        }
        e.b("section " + section + " has an invalid consent value");
        throw null;
    }

    /**
     * Same 2-bit layout as readConsent, but 1 means opted out and 2 means did not opt out.
     */
    public final f readOptOut(int position, int section) {
        this.operationsSinceCleanUp = position;
        int value = readBits(2);
        if (value == 0) {
            return f.NOT_APPLICABLE;
        }
        if (value == 1) {
            return f.OPTED_OUT;
        }
        if (value == 2) {
            return f.DID_NOT_OPT_OUT;
        }
        e.b("section " + section + " has an invalid opt-out value");
        throw null;
    }

    /**
     * Reads a 12-bit count, then that many entries, each led by one flag bit: 0 means a single id
     * given as a Fibonacci offset from the previous id, 1 means a range whose start is an offset
     * from the previous id and whose end is a further offset from the start.
     */
    public final ArrayList readSectionIds() {
        ArrayList ids = new ArrayList();
        int count = readBits(12);
        int lastId = 0;
        for (int entry = 0; entry < count; entry++) {
            if (readBits(1) == 0) {
                lastId += readFibonacciInt();
                ids.add(Integer.valueOf(lastId));
            } else {
                // Starting from previous id 3, a range with offsets 2 and 3 adds ids 5, 6, 7 and
                // 8, and 8 becomes the base for the next entry.
                int id = readFibonacciInt() + lastId;
                lastId = readFibonacciInt() + id;
                // The range end is checked before its ids are expanded, so no more than about a
                // thousand entries are ever added for one range.
                if (lastId > 1000) {
                    e.b("section range too large");
                    throw null;
                }
                if (id <= lastId) {
                    while (true) {
                        ids.add(Integer.valueOf(id));
                        if (id == lastId) {
                            break;
                        }
                        id++;
                    }
                }
            }
            // The running id, single or range end, may not pass 1000.
            if (lastId > 1000) {
                e.b("section ID too large");
                throw null;
            }
        }
        return ids;
    }

    /**
     * Throws with the section number when isValidLength rejects the declared bit length, and
     * returns quietly otherwise.
     */
    public final void checkSectionLength(int bitLength, int section) {
        if (isValidLength(bitLength)) {
            return;
        }
        e.b("section " + section + " is not the length its layout defines");
        throw null;
    }

    /**
     * Resets the write counter and drops every cached entry whose bitmap has been collected,
     * removing keys whose lists end up empty.
     */
    public final void cleanUp$coil_base_release() {
        this.operationsSinceCleanUp = 0;
        Iterator it = ((LinkedHashMap) this.cache).values().iterator();
        while (it.hasNext()) {
            ArrayList list = (ArrayList) it.next();
            if (list.size() > 1) {
                int size = list.size();
                int removed = 0;
                for (int index = 0; index < size; index++) {
                    // The index is reduced by the number already removed; for [cleared, kept,
                    // cleared] it checks positions 0, 0, 1 and leaves only the kept entry.
                    if (((RealWeakMemoryCache$InternalValue) list.get(index - removed)).bitmap.get() == null) {
                        list.remove(index - removed);
                        removed++;
                    }
                }
                if (list.isEmpty()) {
                    it.remove();
                }
            } else {
                // For lists of zero or one entry, a missing entry or a collected bitmap removes
                // the key.
                RealWeakMemoryCache$InternalValue value = (RealWeakMemoryCache$InternalValue) CollectionsKt.firstOrNull(list);
                if ((value != null ? (Bitmap) value.bitmap.get() : null) == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Grows the char buffer when the used chars plus the added ones reach or pass its length, to
     * the larger of twice the used count and the total needed.
     */
    public final void ensureTotalCapacity(int used, int added) {
        if (((char[]) this.cache).length <= added + used) {
            // With 10 chars used, 3 to add and length 12, the check 12 <= 13 grows the array to
            // max(20, 13) = 20.
            int doubled = used * 2;
            this.cache = Arrays.copyOf((char[]) this.cache, added + used < doubled ? doubled : added + used);
        }
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat
    public final int getCodecCount() {
        // The codec list is fetched once on first use, with the stored int as the MediaCodecList
        // kind, and reused after that.
        if (this.cache == null) {
            this.cache = new MediaCodecList(this.operationsSinceCleanUp).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.cache).length;
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat
    public final MediaCodecInfo getCodecInfoAt(int index) {
        if (this.cache == null) {
            this.cache = new MediaCodecList(this.operationsSinceCleanUp).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.cache)[index];
    }

    @Override // androidx.compose.animation.core.FloatAnimationSpec
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        // The stored int is the duration in milliseconds, so 300 gives 300,000,000 nanoseconds
        // whatever the start, end or velocity.
        return this.operationsSinceCleanUp * 1000000L;
    }

    @Override
    public final long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        initialValue.getClass();
        targetValue.getClass();
        initialVelocity.getClass();
        return this.operationsSinceCleanUp * 1000000L;
    }

    @Override // androidx.compose.animation.core.FloatAnimationSpec
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        float fraction;
        // Play time is cut to whole milliseconds and clamped to the duration; a zero duration
        // jumps straight to fraction 1, the end value.
        long playTimeMillis = RangesKt.coerceIn(playTimeNanos / 1000000, 0L, this.operationsSinceCleanUp);
        int duration = this.operationsSinceCleanUp;
        if (duration == 0) {
            fraction = 1.0f;
        } else {
            fraction = ((float) playTimeMillis) / ((float) duration);
        }
        // With a 300 ms duration at 150 ms the fraction is 0.5; the easing reshapes it, and the
        // result blends the start value toward the end value.
        float transform = ((Easing) this.cache).transform(RangesKt.coerceIn(fraction, 0.0f, 1.0f));
        return (targetValue * transform) + (initialValue * (1 - transform));
    }

    @Override
    public final AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        initialValue.getClass();
        targetValue.getClass();
        initialVelocity.getClass();
        // Vector values are handled by the MetadataRepo built in the mode-2 constructor.
        return ((MetadataRepo) this.cache).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override // androidx.compose.animation.core.FloatAnimationSpec
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Velocity is the value change over the last whole millisecond, times 1000 to give units
        // per second.
        long playTimeMillis = RangesKt.coerceIn(playTimeNanos / 1000000, 0L, this.operationsSinceCleanUp);
        if (playTimeMillis < 0) {
            return 0.0f;
        }
        if (playTimeMillis == 0) {
            // At time zero the caller's initial velocity is returned.
            return initialVelocity;
        }
        float previousValue = getValueFromNanos((playTimeMillis - 1) * 1000000, initialValue, targetValue, initialVelocity);
        return (getValueFromNanos(playTimeMillis * 1000000, initialValue, targetValue, initialVelocity) - previousValue) * 1000.0f;
    }

    @Override
    public final AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        initialValue.getClass();
        targetValue.getClass();
        initialVelocity.getClass();
        return ((MetadataRepo) this.cache).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat
    public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat
    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // Only the feature name is checked; the mime type argument is not used.
        return capabilities.isFeatureSupported(feature);
    }

    /**
     * Peeks a variable-length unsigned integer whose first byte's leading zero bits give the count
     * of extra bytes, removes the marker bit and appends the extra bytes big-endian, adding the
     * bytes consumed to the stored total.
     */
    public final long readUint(DefaultExtractorInput input) {
        input.peekFully((byte[]) ((Huffman$Node) this.cache).children, 0, 1, false);
        int firstByte = ((byte[]) ((Huffman$Node) this.cache).children)[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE signals an invalid length and the
        // byte count is left alone.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // For first byte 0x41 one zero bit precedes the marker, so one extra byte follows; with
        // 0x23 the value is 0x01 shifted left 8 plus 0x23, which is 291, and the total grows by 2.
        int value = firstByte & (~mask);
        input.peekFully((byte[]) ((Huffman$Node) this.cache).children, 1, extraBytes, false);
        for (int index = 0; index < extraBytes; index++) {
            value = (((byte[]) ((Huffman$Node) this.cache).children)[index + 1] & 255) + (value << 8);
        }
        this.operationsSinceCleanUp = extraBytes + 1 + this.operationsSinceCleanUp;
        return value;
    }

    /**
     * Pushes obj onto the pool; getClass throws on null.
     */
    public final void release(Object obj) {
        Object[] objArr = (Object[]) this.cache;
        obj.getClass();
        int size = this.operationsSinceCleanUp;
        // Identity comparison over the filled slots rejects the same instance twice, reporting it
        // and leaving the pool unchanged.
        for (int index = 0; index < size; index++) {
            if (objArr[index] == obj) {
                Util$$ExternalSyntheticLambda1.m$2("Already in the pool!");
                return;
            }
        }
        int filled = this.operationsSinceCleanUp;
        // When every slot is full the object is not stored and the count stays the same.
        if (filled < objArr.length) {
            objArr[filled] = obj;
            filled++;
            this.operationsSinceCleanUp = filled;
        }
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil$MediaCodecListCompat
    public final boolean secureDecodersExplicit() {
        return true;
    }

    /**
     * Synchronized so the list insertion and the write counter change together; each key keeps a
     * list of weak entries ordered by the size value, largest first.
     */
    public final synchronized void set(MemoryCache$Key key, Bitmap bitmap, Map extras, int size) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.cache;
        Object list = linkedHashMap.get(key);
        if (list == null) {
            list = new ArrayList();
            linkedHashMap.put(key, list);
        }
        ArrayList entries = (ArrayList) list;
        int identityHashCode = System.identityHashCode(bitmap);
        RealWeakMemoryCache$InternalValue newValue = new RealWeakMemoryCache$InternalValue(identityHashCode, new WeakReference(bitmap), extras, size);
        int length = entries.size();
        int index = 0;
        // Entries are kept ordered by descending size.
        while (true) {
            if (index >= length) {
                entries.add(newValue);
                break;
            } else if (size < ((RealWeakMemoryCache$InternalValue) entries.get(index)).size) {
                index++;
            } else {
                // If that position already holds the same bitmap, matched by identity hash and
                // reference, it is replaced rather than duplicated.
                if (((RealWeakMemoryCache$InternalValue) entries.get(index)).identityHashCode == identityHashCode && ((RealWeakMemoryCache$InternalValue) entries.get(index)).bitmap.get() == bitmap) {
                    entries.set(index, newValue);
                } else {
                    entries.add(index, newValue);
                }
                break;
            }
        }
        int operations = this.operationsSinceCleanUp;
        this.operationsSinceCleanUp = operations + 1;
        // The pre-increment count is compared, so the eleventh set after a cleanup prunes
        // collected bitmaps and cleanUp resets the count to 0.
        if (operations >= 10) {
            cleanUp$coil_base_release();
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Object obj;
        if (task.isSuccessful()) {
            int i = this.operationsSinceCleanUp;
            zzigw message = (zzaxp) this.cache;
            zzgbu result = (zzgbu) task.getResult();
            byte[] payload = ((zzaxt) message.zzbm()).zzaN();
            result.getClass();
            zzaid event = new zzaid(result, payload);
            event.zzd = i;
            event.zza();
            obj = Boolean.TRUE;
        } else {
            obj = Boolean.FALSE;
        }
        return obj;
    }

    @Override
    public final String toString() {
        switch (this.classId) {
            case 11: {
                // Formats the stored int as the major brand and each entry of the brand list as a
                // compatible brand.
                ArrayList arrayList = new ArrayList(((zzhcn) this.cache).zzc);
                for (int i = 0; i < ((zzhcn) this.cache).zzc; i++) {
                    arrayList.add(zzfq.zzA(((zzhcn) this.cache).zzh(i)));
                }
                String major = zzfq.zzA(this.operationsSinceCleanUp);
                String compatible = arrayList.toString();
                return "UnsupportedBrands{major=" + major + ", compatible=" + compatible + "}";
            }
            case 20:
                // Only the first operationsSinceCleanUp chars are live; the rest of the array is
                // spare capacity from ensureTotalCapacity.
                return new String((char[]) this.cache, 0, this.operationsSinceCleanUp);
            default:
                return super.toString();
        }
    }

    /**
     * Appends text after the used chars, growing the buffer first, and advances the used length; an
     * empty string changes nothing.
     */
    public final void write(String text) {
        text.getClass();
        int length = text.length();
        if (length == 0) {
            return;
        }
        ensureTotalCapacity(this.operationsSinceCleanUp, length);
        text.getChars(0, text.length(), (char[]) this.cache, this.operationsSinceCleanUp);
        this.operationsSinceCleanUp += length;
    }

    /**
     * Lowercases the inputs, splits them into lines, hashes word windows from each line into a
     * bounded priority queue, and returns the queued values Base64-encoded as one string.
     */
    public final String computeHashes(ArrayList texts) {
        StringBuilder sb = new StringBuilder();
        int size = texts.size();
        for (int index = 0; index < size; index++) {
            sb.append(((String) texts.get(index)).toLowerCase(Locale.US));
            sb.append('\n');
        }
        // Joining with newlines then splitting means a string that itself contains line breaks is
        // handled as several lines.
        String[] lines = sb.toString().split("\n");
        String result = "";
        if (lines.length == 0) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 10);
        // The stored int is both the queue's starting capacity and the limit passed to each
        // zzgv.zzb insert.
        PriorityQueue priorityQueue = new PriorityQueue(this.operationsSinceCleanUp, new zzqw(18));
        for (int line = 0; line < lines.length; line++) {
            String[] words = zzhox.zzb(lines[line], false);
            if (words.length != 0) {
                int wordCount = words.length;
                // A line of one to five words is hashed as a single shingle; empty lines are
                // skipped.
                if (wordCount < 6) {
                    zzgv.zzb(this.operationsSinceCleanUp, zzgv.zze(words, wordCount), zzgv.zzc(words, 0, wordCount), wordCount, priorityQueue);
                } else {
                    long hash = zzgv.zze(words, 6);
                    zzgv.zzb(this.operationsSinceCleanUp, hash, zzgv.zzc(words, 0, 6), 6, priorityQueue);
                    // Rolling hash over each window of six words.
                    for (int start = 1; start < wordCount - 5; start++) {
                        int removedHash = zzhox.zza(words[start - 1]);
                        int addedHash = zzhox.zza(words[start + 5]);
                        String shingle = zzgv.zzc(words, start, 6);
                        long power = zzgv.zzd(5, 16785407L);
                        // The hash of the word leaving the window is scaled by the window's
                        // highest power and subtracted, adding the modulus first so the result
                        // stays non-negative, then the rest is shifted up one place.
                        long shifted = (hash + 1073807359L - (removedHash + 2147483647L) % 1073807359L * power % 1073807359L)
                                % 1073807359L * 16785407L % 1073807359L;
                        // The hash of the word entering the window is added, reduced by the same
                        // modulus.
                        hash = ((addedHash + 2147483647L) % 1073807359L + shifted) % 1073807359L;
                        zzgv.zzb(this.operationsSinceCleanUp, hash, shingle, wordCount, priorityQueue);
                    }
                }
            }
        }
        Iterator it = priorityQueue.iterator();
        while (it.hasNext()) {
            zzbgz entry = (zzbgz) it.next();
            try {
                // Each queued entry's zzb value is turned into bytes by the zzbgy in cache before
                // encoding; a write failure is logged and stops the remaining writes.
                base64OutputStream.write(((zzbgy) this.cache).zza(entry.zzb));
            } catch (IOException e) {
                zzo.zzg("Error while writing hash to byteStream", e);
                break;
            }
        }
        try {
            // Closing the encoder flushes its last partial group, so it must happen before the
            // byte stream is read as text.
            base64OutputStream.close();
        } catch (IOException e2) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e2);
        }
        try {
            byteArrayOutputStream.close();
            // If this step fails the method returns the empty string set above.
            result = byteArrayOutputStream.toString();
        } catch (IOException e3) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e3);
        }
        return result;
    }

    @Override
    public final void zza(JsonWriter jsonWriter) throws IOException {
        int code = this.operationsSinceCleanUp;
        Map map = (Map) this.cache;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(code);
        jsonWriter.endObject();
        zzl.zzp(jsonWriter, map);
        jsonWriter.endObject();
    }

    @Override
    public final void zza(Throwable th) {
        // Mode 13 ignores the failure; every other mode records it under a fixed label.
        switch (classId) {
            case 13:
                break;
            default:
                zzt.zza.zzi.zzh("BufferingUrlPinger.attributionReportingManager", th);
                break;
        }
    }

    /**
     * Same length-prefixed decoding as readUint, but reading through zzagf into the zzey buffer; a
     * zero first byte again returns Long.MIN_VALUE without advancing the count.
     */
    public final long readVarint(zzagf input) throws IOException {
        input.zzh(((zzey) this.cache).zzf, 0, 1, false);
        int firstByte = ((zzey) this.cache).zzf[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        int value = firstByte & (~mask);
        input.zzh(((zzey) this.cache).zzf, 1, extraBytes, false);
        for (int index = 0; index < extraBytes; index++) {
            value = (((zzey) this.cache).zzf[index + 1] & 255) + (value << 8);
        }
        this.operationsSinceCleanUp += extraBytes + 1;
        return value;
    }

    @Override
    public final void zzb(Object obj) {
        switch (classId) {
            case 13: {
                // Mode 13 ignores obj and records the current time under a label derived from the
                // stored int.
                String label = zzayy$EnumUnboxingLocalUtility.getZzan(this.operationsSinceCleanUp);
                zzt.zza.zzl.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                ((zzear) ((zzgs) this.cache).zzd).zzf(currentTimeMillis, label);
                return;
            }
            default: {
                zzfmw pinger = (zzfmw) this.cache;
                String url = (String) obj;
                int code = this.operationsSinceCleanUp;
                zzflq config = pinger.zza;
                // When the config flag is set, a report of the URL, the stored int and the current
                // time goes to the store through a zzgl task; otherwise the URL is passed straight
                // to the sender with the config's zzax value and the tracker.
                if (config.zzai) {
                    zzftp reporter = pinger.zzd;
                    String str2 = pinger.zzb.zzb;
                    reporter.getClass();
                    zzt.zza.zzl.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    zzauw report = new zzauw(str2, code, url, currentTimeMillis);
                    zzelr store = reporter.zza;
                    store.getClass();
                    store.zza(new zzgl(6, store, report));
                    return;
                }
                zzftx sender = pinger.zzc;
                zzfrt tracker = pinger.zze;
                sender.zzb(url, config.zzax, tracker, null);
                return;
            }
        }
    }
}
