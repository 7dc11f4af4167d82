package com.unity3d.ads.core.data.repository

/** Repository of the ad's focus state; the classes here only hold it. */
class FocusRepository
