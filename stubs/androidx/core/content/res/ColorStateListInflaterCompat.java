// Stand-in for androidx.core's ColorStateListInflaterCompat: inflates a <selector> whose start
// tag the parser is on into a ColorStateList.
package androidx.core.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class ColorStateListInflaterCompat {
    /** Each child <item> gives a colour, scaled by its alpha, and the states (true or false attributes) it applies to. */
    public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs,
            Resources.Theme theme) throws XmlPullParserException, IOException {
        // Unlike androidx, this stub does not check that the parser is on a <selector> tag;
        // androidx throws an XmlPullParserException for any other tag.
        int depth = parser.getDepth() + 1;
        ArrayList<int[]> states = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= depth)) {
            if (type != XmlPullParser.START_TAG || parser.getDepth() > depth || !parser.getName().equals("item")) {
                continue;
            }
            TypedArray a = theme.obtainStyledAttributes(attrs, new int[] {android.R.attr.color, android.R.attr.alpha}, 0, 0);
            // An item with no colour gives 0 here, whereas androidx defaults to magenta.
            int color = a.getColor(0, 0);
            int alpha = Math.min(255, Math.max(0, Math.round(Color.alpha(color) * a.getFloat(1, 1.0f))));
            colors.add((color & 0xFFFFFF) | (alpha << 24));
            a.recycle();
            int[] spec = new int[attrs.getAttributeCount()];
            int n = 0;
            for (int i = 0; i < spec.length; i++) {
                int id = attrs.getAttributeNameResource(i);
                if (id != android.R.attr.color && id != android.R.attr.alpha) {
                    spec[n++] = attrs.getAttributeBooleanValue(i, false) ? id : -id;
                }
            }
            states.add(Arrays.copyOf(spec, n));
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }
}
