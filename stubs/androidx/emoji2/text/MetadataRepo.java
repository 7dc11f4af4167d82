// Stand-in for the vector wrapper the shrinker merged into this name: applies a float animation
// spec to each component of a vector.
package androidx.emoji2.text;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.FloatAnimationSpec;

/**
 * Builds a new vector per call from per-component spec results, where Compose's vectorized float
 * spec reuses its own.
 */
public final class MetadataRepo {
    private final FloatAnimationSpec spec;

    public MetadataRepo(FloatAnimationSpec spec) {
        this.spec = spec;
    }

    public AnimationVector getValueFromNanos(long time, AnimationVector start, AnimationVector end, AnimationVector velocity) {
        float[] out = new float[start.values.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = spec.getValueFromNanos(time, start.values[i], end.values[i], velocity.values[i]);
        }
        return new AnimationVector(out);
    }

    public AnimationVector getVelocityFromNanos(long time, AnimationVector start, AnimationVector end, AnimationVector velocity) {
        float[] out = new float[start.values.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = spec.getVelocityFromNanos(time, start.values[i], end.values[i], velocity.values[i]);
        }
        return new AnimationVector(out);
    }
}
