// Stand-in for the shrinker's outlined enum-unboxing helper: the ordinals 1..count of an unboxed
// enum.
package androidx.compose.animation.core;

public final class AnimationState$$ExternalSyntheticOutline0 {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
