/* Device facts the ad players receive: whether personal identifiers may be shared. */
package com.unity3d.ads.core.data.repository

import kotlinx.coroutines.flow.MutableStateFlow

class AndroidDeviceInfoRepository {
    val allowedPii = MutableStateFlow(false)
}
