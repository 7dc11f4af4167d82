// Stand-in for the gradient colour list the shrinker merged into this name: the colours and stop
// positions a gradient shader is built from.
package androidx.compose.ui.platform;

import java.util.List;

public final class CalculateMatrixToWindowApi21 {
    /** The colours. */
    public final int[] tmpLocation;
    /** The stop position of each colour. */
    public final float[] tmpMatrix;

    /** Items as given. */
    public CalculateMatrixToWindowApi21(List<Integer> colors, List<Float> offsets) {
        tmpLocation = new int[colors.size()];
        tmpMatrix = new float[colors.size()];
        for (int i = 0; i < tmpLocation.length; i++) {
            tmpLocation[i] = colors.get(i);
            tmpMatrix[i] = offsets.get(i);
        }
    }

    /** Start and end colours at 0 and 1. */
    public CalculateMatrixToWindowApi21(int start, int end) {
        tmpLocation = new int[] {start, end};
        tmpMatrix = new float[] {0f, 1f};
    }

    /** Start, center and end colours at 0, 0.5 and 1. */
    public CalculateMatrixToWindowApi21(int start, int center, int end) {
        tmpLocation = new int[] {start, center, end};
        tmpMatrix = new float[] {0f, 0.5f, 1f};
    }
}
