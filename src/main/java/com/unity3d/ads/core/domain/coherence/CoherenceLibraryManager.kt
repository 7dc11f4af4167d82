package com.unity3d.ads.core.domain.coherence

/** Manager of the native coherence library; the first commit only holds it. */
class CoherenceLibraryManager
