// Stand-in for the shrinker's shared lambda class: a no-argument function whose body is chosen by
// id and that works on the captured object.
package kotlin.collections;

import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ArraysKt___ArraysKt$$ExternalSyntheticLambda0 implements Function0 {
    private final int id;
    private final Object captured;

    public ArraysKt___ArraysKt$$ExternalSyntheticLambda0(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    // Robolectric loads kotlin.* outside its sandbox, so the captured object's classes may come from
    // another class loader than this class's: they are reached by reflection on their own classes,
    // never by a cast.
    @Override
    public Object invoke() {
        try {
            switch (id) {
                case 6: { // HeaderBiddingTokenResult.value: the token's bytes in Base64
                    Object token = captured.getClass().getField("token").get(captured);
                    Object bytes = call(call(token, "toByteString"), "toByteArray");
                    return Base64.encodeToString((byte[]) bytes, Base64.NO_WRAP);
                }
                case 14: { // AndroidGatherQuickCapabilities.capabilities: every checker's result, in order
                    Method check = Class.forName("com.unity3d.ads.core.domain.capability.CapabilitiesChecker",
                            false, captured.getClass().getClassLoader()).getMethod("invoke");
                    List<Object> capabilities = new ArrayList<>();
                    for (Object checker : (List<?>) captured.getClass().getField("checkers").get(captured)) {
                        capabilities.addAll((List<?>) check.invoke(checker));
                    }
                    return capabilities;
                }
                default:
                    throw new IllegalArgumentException("No lambda with id " + id);
            }
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object target, String name) throws ReflectiveOperationException {
        return target.getClass().getMethod(name).invoke(target);
    }
}
