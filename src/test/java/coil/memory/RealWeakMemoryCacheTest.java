/*
 * Robolectric tests that build RealWeakMemoryCache through many different constructors and check
 * one behaviour per test: a weak bitmap cache, an object pool, a bit reader over base64 text,
 * integer readers, a growable char buffer, an eased animation spec, a codec list, XML gradient and
 * selector parsing, session file removal, a task continuation, brand text, word-window hashes,
 * header JSON, and failure and ping recording. Most expected values are worked out by hand from
 * the inputs.
 */
package coil.memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Base64;
import android.util.JsonWriter;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Easing;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.bh;
import com.google.android.play.core.assetpacks.ck;
import com.google.android.play.core.assetpacks.db;
import com.google.android.play.core.assetpacks.de;
import com.moloco.sdk.internal.gpp.c;
import com.moloco.sdk.internal.gpp.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RealWeakMemoryCacheTest {
    /**
     * The Robolectric application, used for resource lookup and as the root of the session test's
     * files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Base64 text (URL-safe alphabet) of the given bits, zero-padded to whole characters. */
    private static RealWeakMemoryCache bitReader(String bits) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        // Pads with zeros to a multiple of six bits: 2 bits get (6 - 2) % 6 = 4 zeros, while 12
        // bits get (6 - 0) % 6 = 0, so a whole group is never padded.
        bits += "00000".substring(0, (6 - bits.length() % 6) % 6);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bits.length(); i += 6) {
            // Each six-bit group, read as binary, indexes the alphabet: 110000 is 48, which gives
            // w.
            text.append(alphabet.charAt(Integer.parseInt(bits.substring(i, i + 6), 2)));
        }
        // The reader is built from this text, so each test also goes through its base64 decoding.
        return new RealWeakMemoryCache(text.toString());
    }

    @Test
    public void weakBitmapsKeepSizeOrderAndTheEleventhSetPrunesCollectedOnes() {
        // The weak bitmap cache; the test reads its internal cache map and its
        // operationsSinceCleanUp counter directly.
        RealWeakMemoryCache cache = new RealWeakMemoryCache((byte) 0, 0);
        MemoryCache$Key key = new MemoryCache$Key("image", Map.of());
        MemoryCache$Key lone = new MemoryCache$Key("lone", Map.of());
        Bitmap small = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap big = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.set(key, small, Map.of(), 1);
        cache.set(key, big, Map.of(), 4);
        // Setting the same bitmap again under a key replaces its entry: big is set twice, yet the
        // list holds two entries and keeps the later extras.
        cache.set(key, big, Map.of("v", 2), 4);
        cache.set(lone, small, Map.of(), 1);
        // This list reference is kept and checked again after the prune, which shows the prune
        // edits the list in place.
        List<RealWeakMemoryCache$InternalValue> list = (List) ((Map) cache.cache).get(key);
        assertEquals(2, list.size());
        // Size 4 sorts ahead of size 1, so the larger bitmap comes first.
        assertSame(big, list.get(0).bitmap.get());
        assertEquals(Map.of("v", 2), list.get(0).extras);
        // Clearing the references by hand makes both entries look collected, so the prune below
        // has work to do whatever the garbage collector does.
        list.get(1).bitmap.clear();
        ((List<RealWeakMemoryCache$InternalValue>) ((Map) cache.cache).get(lone)).get(0).bitmap.clear();
        // Four sets so far plus these six make ten, and the list still holds the cleared entry, so
        // no prune has run yet.
        for (int i = 0; i < 6; i++) {
            cache.set(new MemoryCache$Key("other", Map.of()), big, Map.of(), 1);
        }
        assertEquals(2, list.size());
        // The eleventh set runs the clean-up: the counter is back at 0, the cleared small entry is
        // gone, and lone, whose only entry was cleared, loses its key.
        cache.set(new MemoryCache$Key("other", Map.of()), big, Map.of(), 1);
        assertEquals(0, cache.operationsSinceCleanUp);
        assertEquals(1, list.size());
        assertSame(big, list.get(0).bitmap.get());
        assertFalse(((Map) cache.cache).containsKey(lone));
    }

    @Test
    public void poolHandsBackReleasedObjectsIgnoringRepeatsAndOverflow() {
        RealWeakMemoryCache pool = new RealWeakMemoryCache(2, 3);
        Object a = new Object();
        Object b = new Object();
        assertNull(pool.acquire());
        pool.release(a);
        // Releasing a again is ignored, so a is held once.
        pool.release(a);
        pool.release(b);
        // With a and b held, this third distinct object is not kept.
        pool.release(new Object());
        // Objects come back last released first: b, then a, then null once the pool is empty.
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void consentStringDecodesBitsFibonacciFieldsAndIdLists() {
        // Layout, 39 bits in all: 101 for readBits(3); the Fibonacci codes 011 and 11; two-bit
        // fields 01, 10 and 00 at offsets 8, 10 and 12; then the section id list from offset 14.
        RealWeakMemoryCache reader = bitReader("101" + "011" + "11" + "01" + "10" + "00"
                + "000000000010" + "0" + "0011" + "1" + "011" + "0011");
        assertEquals(5, reader.readBits(3));
        // In Fibonacci coding, 011 has the weight 2 set before its closing 1, giving 2; 11 has the
        // weight 1 set before its closing 1, giving 1.
        assertEquals(2, reader.readFibonacciInt());
        assertEquals(1, reader.readFibonacciInt());
        // The consent and opt-out reads take a bit offset and a section number: 01 reads as
        // NO_CONSENT and OPTED_OUT, 10 as CONSENT and DID_NOT_OPT_OUT, and 00 as NOT_APPLICABLE.
        assertEquals(c.NO_CONSENT, reader.readConsent(8, 1));
        assertEquals(c.CONSENT, reader.readConsent(10, 1));
        assertEquals(f.OPTED_OUT, reader.readOptOut(8, 1));
        assertEquals(f.DID_NOT_OPT_OUT, reader.readOptOut(10, 1));
        assertEquals(f.NOT_APPLICABLE, reader.readOptOut(12, 1));
        // From offset 14 come a 12-bit count of 2, then a 0 flag with Fibonacci 0011 for the
        // single id 3, then a 1 flag with Fibonacci 011 and 0011, adding 2 and 3, for the range 5
        // to 8.
        assertEquals(List.of(3, 5, 6, 7, 8), reader.readSectionIds());
        // 39 is exactly the number of bits written, so 39 passes and 30 fails.
        assertTrue(reader.isValidLength(39));
        assertFalse(reader.isValidLength(30));
        // Section 1 with length 39 matches, so this returns without throwing.
        reader.checkSectionLength(39, 1);
    }

    @Test
    public void consentStringFailuresNameTheirCause() {
        // = is outside the alphabet, so the constructor rejects the text.
        assertEquals("invalid character", assertThrows(IllegalArgumentException.class,
                () -> new RealWeakMemoryCache("AB=")).getMessage());
        // The two bits are padded to the six of one character.
        RealWeakMemoryCache reader = bitReader("11");
        // A read past the end fails, and the next line shows it consumed nothing, because both
        // bits are still there to read as 3.
        assertEquals("too short", assertThrows(IllegalArgumentException.class, () -> reader.readBits(7)).getMessage());
        assertEquals(3, reader.readBits(2));
        // The bits 11 at offset 0 are neither a consent value nor an opt-out value, and length 1
        // does not match; each message names section 4, the second argument.
        assertEquals("section 4 has an invalid consent value",
                assertThrows(IllegalArgumentException.class, () -> reader.readConsent(0, 4)).getMessage());
        assertEquals("section 4 has an invalid opt-out value",
                assertThrows(IllegalArgumentException.class, () -> reader.readOptOut(0, 4)).getMessage());
        assertEquals("section 4 is not the length its layout defines",
                assertThrows(IllegalArgumentException.class, () -> reader.checkSectionLength(1, 4)).getMessage());
    }

    @Test
    public void lengthPrefixedIntegersAreReadFromBytes() throws IOException {
        // The integer reader built with (byte) 0 and 7; the one with 10 below reads from the other
        // input type.
        RealWeakMemoryCache uint = new RealWeakMemoryCache((byte) 0, 7);
        DefaultExtractorInput input = new DefaultExtractorInput(new byte[] {0x41, 0x23, (byte) 0x81, 0});
        // The first set bit of 0x41 is its second, which marks a two-byte value; with that marker
        // cleared, 0x41 0x23 give 0x0123, which is 291.
        assertEquals(291, uint.readUint(input));
        // 0x81 has its first bit set, which marks a one-byte value, 1.
        assertEquals(1, uint.readUint(input));
        // A zero byte has no marker bit within eight bits, and that reads as Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, uint.readUint(input));
        assertEquals(3, uint.operationsSinceCleanUp);
        RealWeakMemoryCache varint = new RealWeakMemoryCache((byte) 0, 10);
        zzagf source = new zzagf(new byte[] {0x10, 1, 2, 3});
        // The first set bit of 0x10 is its fourth, so four bytes are read; with the marker cleared
        // they give 0x00010203.
        assertEquals(0x010203, varint.readVarint(source));
        assertEquals(4, varint.operationsSinceCleanUp);
    }

    @Test
    public void charBufferGrowsPastItsCapacity() {
        RealWeakMemoryCache buffer = new RealWeakMemoryCache(0, 20, new char[4]);
        buffer.write("abc");
        buffer.write("");
        // The char array holds four chars, and the writes total eight, so the buffer must grow and
        // keep the earlier text; the empty write adds nothing.
        buffer.write("defgh");
        assertEquals("abcdefgh", buffer.toString());
        // Built without an array, it still starts as empty text and accepts writes.
        RealWeakMemoryCache fresh = new RealWeakMemoryCache((byte) 0, 20);
        assertEquals("", fresh.toString());
        fresh.write("abc");
        assertEquals("abc", fresh.toString());
    }

    @Test
    public void easedSpecGivesValuesAndVelocitiesForFloatsAndVectors() {
        Easing square = fraction -> fraction * fraction;
        // 300 ms with a squaring easing; 1 is used with floats here and 2 with two-component
        // vectors below.
        RealWeakMemoryCache spec = new RealWeakMemoryCache(300, square, 1);
        // 300 ms in nanoseconds.
        assertEquals(300_000_000L, spec.getDurationNanos(0f, 100f, 0f));
        // 150 ms is half the duration; squared that is 0.25, and 0.25 of the 0 to 100 span is 25.
        assertEquals(25f, spec.getValueFromNanos(150_000_000L, 0f, 100f, 0f), 1e-3f);
        // Past the end the value stays at the target, 100.
        assertEquals(100f, spec.getValueFromNanos(900_000_000L, 0f, 100f, 0f), 1e-3f);
        // The value change over the last millisecond, 100 × (150² − 149²) / 300², scaled by 1,000
        // to a per-second rate of about 332.2.
        float expected = 100_000f * ((150 * 150) - (149 * 149)) / (300f * 300f);
        assertEquals(expected, spec.getVelocityFromNanos(150_000_000L, 0f, 100f, 0f), 0.1f);
        // At time 0 the initial velocity, 7, comes back unchanged.
        assertEquals(7f, spec.getVelocityFromNanos(0L, 0f, 100f, 7f), 0f);
        // With a duration of 0 the value is already at the target at time 0.
        assertEquals(100f, new RealWeakMemoryCache(0, square, 1).getValueFromNanos(0L, 0f, 100f, 0f), 0f);
        RealWeakMemoryCache vectors = new RealWeakMemoryCache(300, square, 2);
        AnimationVector start = new AnimationVector(0f, 10f);
        AnimationVector end = new AnimationVector(100f, 20f);
        AnimationVector velocity = new AnimationVector(0f, 0f);
        assertEquals(300_000_000L, vectors.getDurationNanos(start, end, velocity));
        // The second component spans 10 to 20, so a quarter of its span gives 12.5 and its
        // velocity is a tenth of the first component's.
        assertArrayEquals(new float[] {25f, 12.5f}, vectors.getValueFromNanos(150_000_000L, start, end, velocity).values, 1e-3f);
        assertArrayEquals(new float[] {expected, expected / 10}, vectors.getVelocityFromNanos(150_000_000L, start, end, velocity).values, 0.1f);
    }

    @Test
    public void codecListIsReadFromTheDevice() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480);
        format.setFeatureEnabled(CodecCapabilities.FEATURE_AdaptivePlayback, true);
        // Robolectric's codec list gets one AVC decoder whose format has adaptive playback
        // enabled.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build())
                .build());
        // Reads the full codec list, in which the codec added above is the last entry.
        RealWeakMemoryCache codecs = new RealWeakMemoryCache(MediaCodecList.ALL_CODECS, 6, null);
        int count = codecs.getCodecCount();
        MediaCodecInfo info = codecs.getCodecInfoAt(count - 1);
        assertEquals("test.avc.decoder", info.getName());
        CodecCapabilities capabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        assertTrue(codecs.isFeatureSupported(CodecCapabilities.FEATURE_AdaptivePlayback, MediaFormat.MIMETYPE_VIDEO_AVC, capabilities));
        // The feature was enabled but never made required, so it counts as supported and not
        // required.
        assertFalse(codecs.isFeatureRequired(CodecCapabilities.FEATURE_AdaptivePlayback, capabilities));
    }

    private RealWeakMemoryCache fromXml(String name) throws Exception {
        // Finds the XML resource by name in the app package; an unknown name gives id 0.
        int id = context.getResources().getIdentifier(name, "xml", context.getPackageName());
        // Parses with the app's theme; the tests take the parsed shader from the cache field and
        // the selector colour from operationsSinceCleanUp.
        return RealWeakMemoryCache.createFromXml(context.getResources(), id, context.getTheme());
    }

    @Test
    public void gradientAndSelectorResourcesLoad() throws Exception {
        Shader linear = (Shader) fromXml("coil_gradient_linear").cache;
        assertTrue(linear instanceof LinearGradient);
        // The shader's private fields are read by reflection to compare the parsed stops, start x
        // and tile mode.
        assertArrayEquals(new float[] {0f, 0.5f, 1f}, (float[]) ReflectionHelpers.getField(linear, "mPositions"), 0f);
        assertEquals(10f, (Float) ReflectionHelpers.getField(linear, "mX1"), 0f);
        assertEquals(Shader.TileMode.MIRROR, (Object) ReflectionHelpers.getField(linear, "mTileMode"));
        Shader sweep = (Shader) fromXml("coil_gradient_sweep_items").cache;
        assertTrue(sweep instanceof SweepGradient);
        assertArrayEquals(new float[] {0.2f, 0.9f}, (float[]) ReflectionHelpers.getField(sweep, "mPositions"), 1e-6f);
        // The sweep gradient keeps its colours as longs; the second one converts back to
        // Color.BLUE.
        assertEquals(Color.BLUE, Color.toArgb(((long[]) ReflectionHelpers.getField(sweep, "mColorLongs"))[1]));
        int selector = context.getResources().getIdentifier("coil_selector", "xml", context.getPackageName());
        // The parsed selector colour must equal the default colour the platform resolves from the
        // same resource, and also the literal on the next check.
        assertEquals(context.getResources().getColorStateList(selector, context.getTheme()).getDefaultColor(),
                fromXml("coil_selector").operationsSinceCleanUp);
        assertEquals(0xB300FF00, fromXml("coil_selector").operationsSinceCleanUp);
    }

    @Test
    public void gradientWithoutRadiusOrOffsetFails() {
        // A radial gradient without a radius and an item without an offset both fail to parse, and
        // the second message names the missing attribute.
        assertThrows(XmlPullParserException.class, () -> fromXml("coil_gradient_radial_no_radius"));
        assertTrue(assertThrows(XmlPullParserException.class, () -> fromXml("coil_gradient_item_no_offset"))
                .getMessage().contains("'offset'"));
    }

    @Test
    public void sessionFilesAreDeletedByStateAndLiveSessionsRefused() throws IOException {
        // The store's files live under the app's files directory.
        bh store = new bh(context.getFilesDir());
        File download = store.K(7, 3, "pack");
        File extracted = store.h(7, 3, "pack");
        // download and extracted must exist, with a file inside download, so that the removals
        // below can be seen.
        assertTrue(download.mkdirs() && extracted.mkdirs() && new File(download, "chunk").createNewFile());
        // The three sessions share pack and 3 and differ only in zzgsu's last argument: 4, 5 and
        // 2.
        de sessions = new de(store, Map.of(1, new db(7, new zzgsu("pack", 3, 4)),
                2, new db(7, new zzgsu("pack", 3, 5)), 3, new db(7, new zzgsu("pack", 3, 2))));
        // Session 1, built with 4, removes download together with its file and leaves extracted.
        new RealWeakMemoryCache(1, 0, sessions).a_4();
        assertFalse(download.exists());
        assertTrue(extracted.exists());
        // Session 2, built with 5, removes extracted.
        new RealWeakMemoryCache(2, 0, sessions).a_4();
        assertFalse(extracted.exists());
        // Session 3, built with 2, is refused: a_4 throws ck, whose a is 3.
        assertEquals(3, assertThrows(ck.class, () -> new RealWeakMemoryCache(3, 0, sessions).a_4()).a);
    }

    @Test
    public void continuationLogsThePayloadOnlyForASuccessfulTask() {
        zzgbu logger = new zzgbu();
        // Built with 42 and a zzaxp holding the bytes 1 and 2.
        RealWeakMemoryCache continuation = new RealWeakMemoryCache(42, 0, new zzaxp(new byte[] {1, 2}));
        // With the task built around the logger, then returns true and the logger gets one entry
        // carrying 42 and those bytes.
        assertEquals(Boolean.TRUE, continuation.then(new Task(logger, null)));
        assertEquals(42, logger.zza.get(0).zzd);
        assertArrayEquals(new byte[] {1, 2}, logger.zza.get(0).zzc);
        // With the task built with an IOException, then returns false and logs nothing more, as
        // the size of 1 confirms.
        assertEquals(Boolean.FALSE, continuation.then(new Task(null, new IOException("offline"))));
        assertEquals(1, logger.zza.size());
    }

    @Test
    public void brandsAreWrittenAsText() {
        // toString writes the major brand and then the compatible brands, in the order given, as
        // the expected text shows.
        assertEquals("UnsupportedBrands{major=isom, compatible=[mp41, avc1]}",
                new RealWeakMemoryCache(0x69736F6D, new int[] {0x6D703431, 0x61766331}).toString());
    }

    @Test
    public void hashesOfEachSixWordWindowAreEncoded() {
        // Two lines: three words, fewer than a six-word window, and seven words.
        String out = new RealWeakMemoryCache(10, 12).computeHashes(new ArrayList<>(List.of("One two three", "a b c d e f g")));
        // The result is URL-safe base64 without line breaks, decoded here into four-byte ints.
        ByteBuffer bytes = ByteBuffer.wrap(Base64.decode(out, Base64.NO_WRAP | Base64.URL_SAFE));
        Set<Long> hashes = new HashSet<>();
        while (bytes.hasRemaining()) {
            // Each int is widened to long to compare with the values zze returns.
            hashes.add((long) bytes.getInt());
        }
        // Words are lowercased; the short line hashes once with count 3, and the seven-word line
        // gives two overlapping six-word windows, a to f and b to g.
        assertEquals(Set.of(zzgv.zze(new String[] {"one", "two", "three"}, 3),
                zzgv.zze(new String[] {"a", "b", "c", "d", "e", "f"}, 6),
                zzgv.zze(new String[] {"b", "c", "d", "e", "f", "g"}, 6)), hashes);
    }

    @Test
    public void headersAreWrittenAsJson() throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        // zza writes a params field into the object the test opened, with firstline holding the
        // status code and a headers object.
        new RealWeakMemoryCache(200, Map.of("Content-Type", "text/html")).zza(writer);
        writer.endObject();
        writer.close();
        assertEquals("{\"params\":{\"firstline\":{\"code\":200},\"headers\":{\"Content-Type\":\"text/html\"}}}", out.toString());
    }

    @Test
    public void failuresAndPingsAreRecorded() {
        // The failure list is shared and may already hold entries, so only those added after the
        // size taken into before are compared.
        List<String> failures = zzt.zza.zzi.zza;
        int before = failures.size();
        // Built with 13, zza drops the exception; built with 0, the next call records one line
        // made of the source name and the exception text.
        new RealWeakMemoryCache(0, 13, null).zza(new IOException("ignored"));
        new RealWeakMemoryCache(0, 0, null).zza(new IOException("offline"));
        assertEquals(List.of("BufferingUrlPinger.attributionReportingManager: java.io.IOException: offline"),
                failures.subList(before, failures.size()));
        zzear timings = new zzear();
        // Built with 13 and a zzgs, zzb records a timing named event_5 after the first argument,
        // 5.
        new RealWeakMemoryCache(5, 13, new zzgs(timings)).zzb("ignored");
        assertTrue(timings.zza.containsKey("event_5"));
        zzelr store = new zzelr();
        zzftx sender = new zzftx();
        zzflq ad = new zzflq(false, 0, "ad-1");
        // With a zzflq built with true as the first part, zzb stores the report with ad-1 from the
        // second zzflq, the number 9 and the url.
        new RealWeakMemoryCache(9, 0, new zzfmw(new zzflq(true, 1, null), ad, sender, new zzftp(store), new zzfrt()))
                .zzb("https://example.test/report");
        assertEquals("ad-1 9 https://example.test/report", store.zzb.get(0).zza + " " + store.zzb.get(0).zzb + " " + store.zzb.get(0).zzc);
        // With a first zzflq built with false and 2, the same call goes to sender instead, as 2
        // followed by the url.
        new RealWeakMemoryCache(9, 0, new zzfmw(new zzflq(false, 2, null), ad, sender, new zzftp(store), new zzfrt()))
                .zzb("https://example.test/ping");
        assertEquals(List.of("2 https://example.test/ping"), sender.zza);
    }
}
