// Stand-in for Compose's VectorizedFiniteAnimationSpec: a finite animation over vectors.
package androidx.compose.animation.core;

public interface VectorizedFiniteAnimationSpec<V extends AnimationVector> {
    long getDurationNanos(V initialValue, V targetValue, V initialVelocity);

    V getValueFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity);

    V getVelocityFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity);
}
