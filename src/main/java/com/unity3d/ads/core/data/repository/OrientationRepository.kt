package com.unity3d.ads.core.data.repository

/** Repository of the screen orientation; the classes here only hold it. */
class OrientationRepository
