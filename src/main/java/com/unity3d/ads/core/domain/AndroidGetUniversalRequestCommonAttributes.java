/*
 * Holds the session repository and the library manager that the common attributes of universal
 * requests are built from. Both are required and checked when the object is constructed.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.coherence.CoherenceLibraryManager;

public final class AndroidGetUniversalRequestCommonAttributes {
    public final SessionRepository sessionRepository;
    public final CoherenceLibraryManager coherenceLibraryManager;

    public AndroidGetUniversalRequestCommonAttributes(SessionRepository sessionRepository, 
            CoherenceLibraryManager coherenceLibraryManager) {
        // Both checks run before any field is set, so a null argument fails fast with a message
        // naming the parameter, and no half-built object exists.
        if (sessionRepository == null) {
            throw new NullPointerException("sessionRepository is marked non-null but is null");
        }
        if (coherenceLibraryManager == null) {
            throw new NullPointerException("coherenceLibraryManager is marked non-null but is null");
        }
        this.sessionRepository = sessionRepository;
        this.coherenceLibraryManager = coherenceLibraryManager;
    }
}
