package com.unity3d.ads.core.data.datasource

/** Source of the privacy-related device signals; the first commit only holds it. */
class AndroidPrivacyDeviceInfoDataSource
