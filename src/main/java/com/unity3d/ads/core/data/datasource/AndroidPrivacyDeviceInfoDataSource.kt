package com.unity3d.ads.core.data.datasource

/** Source of the privacy-related device signals; the classes here only hold it. */
class AndroidPrivacyDeviceInfoDataSource
