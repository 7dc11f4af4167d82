// Stand-in for the shrinker's outlined string-building helper: appends an int and a char.
package androidx.activity;

public final class BackEventCompat$$ExternalSyntheticOutline0 {
    public static String m(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
