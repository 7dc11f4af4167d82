package com.unity3d.ads.core.data.repository

/** Repository of the ad's focus state; the first commit only holds it. */
class FocusRepository
