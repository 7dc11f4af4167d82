package com.unity3d.ads

import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.ShowConfigurationInternal

/** Options of one load; objectId is the UUID that names its ad opportunity. */
class UnityAdsLoadOptions {
    var objectId: String? = null
    var loadConfiguration: LoadConfigurationInternal? = null
}

/** Options of one show; objectId is the UUID of the loaded ad's opportunity. */
class UnityAdsShowOptions {
    var objectId: String? = null
    var showConfiguration: ShowConfigurationInternal? = null
}
