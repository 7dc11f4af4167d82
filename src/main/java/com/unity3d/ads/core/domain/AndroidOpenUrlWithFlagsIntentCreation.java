/*
 * Wraps another intent factory: it delegates the intent creation and then adds this object's flags
 * to the result.
 */
package com.unity3d.ads.core.domain;

import android.content.Intent;

import java.util.Map;

public final class AndroidOpenUrlWithFlagsIntentCreation implements IntentCreation {
    public final IntentCreation intentCreation;
    public final int flags;

    public AndroidOpenUrlWithFlagsIntentCreation(IntentCreation intentCreation, 
            int flags) {
        super();
        this.intentCreation = intentCreation;
        this.flags = flags;
    }

    @Override
    public Intent invoke(String action, String url, String type, Map headers) {
        // A null action throws before the wrapped factory is called.
        if (action != null) {
            Intent intent = this.intentCreation.invoke(action, url, type, headers);
            // A flags value of 0 skips addFlags. Otherwise the flags are ORed onto any flags the
            // delegate already set, and none are cleared.
            if (this.flags != 0) {
                intent.addFlags(this.flags);
            }
            return intent;
        }
        throw new NullPointerException();
    }
}
