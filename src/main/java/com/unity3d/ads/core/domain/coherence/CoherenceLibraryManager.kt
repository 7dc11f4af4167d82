package com.unity3d.ads.core.domain.coherence

/** Manager of the native coherence library; the classes here only hold it. */
class CoherenceLibraryManager
