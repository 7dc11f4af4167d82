// Stand-in for androidx.core's R.styleable: the gradient attributes, in the index order the
// gradient loader reads them (which is also ascending id order).
package androidx.core;

public final class R$styleable {
    public static final int[] GradientColor = {
        android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
        android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
        android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX,
        android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
    };
    public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
}
