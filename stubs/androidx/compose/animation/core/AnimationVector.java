// Stand-in for Compose's AnimationVector: a fixed number of float components.
package androidx.compose.animation.core;

public class AnimationVector {
    public final float[] values;

    public AnimationVector(float... values) {
        this.values = values;
    }
}
