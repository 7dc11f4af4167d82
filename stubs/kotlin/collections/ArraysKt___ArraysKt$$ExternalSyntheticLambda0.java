// Stand-in for the shrinker's shared lambda class: a no-argument function whose body is chosen by
// id and that works on the captured object.
package kotlin.collections;

import android.util.Base64;

import com.unity3d.ads.core.data.model.HeaderBiddingTokenResult;
import com.unity3d.ads.core.domain.capability.AndroidGatherQuickCapabilities;
import com.unity3d.ads.core.domain.capability.CapabilitiesChecker;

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

    @Override
    public Object invoke() {
        switch (id) {
            case 6: // HeaderBiddingTokenResult.value: the token's bytes in Base64
                return Base64.encodeToString(((HeaderBiddingTokenResult) captured).token.toByteString().toByteArray(), Base64.NO_WRAP);
            case 14: { // AndroidGatherQuickCapabilities.capabilities: every checker's result, in order
                List<Object> capabilities = new ArrayList<>();
                for (Object checker : ((AndroidGatherQuickCapabilities) captured).checkers) {
                    capabilities.addAll(((CapabilitiesChecker) checker).invoke());
                }
                return capabilities;
            }
            default:
                throw new IllegalArgumentException("No lambda with id " + id);
        }
    }
}
