package com.unity3d.ads.core.data.repository

/** Repository of the screen orientation; the first commit only holds it. */
class OrientationRepository
