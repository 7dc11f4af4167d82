// Stand-in for Compose's VectorConvertersKt: the float converter a float spec names.
package androidx.compose.animation.core;

import com.google.firebase.iid.ServiceStarter;

public final class VectorConvertersKt {
    public static final ServiceStarter FloatToVector = new ServiceStarter();
}
