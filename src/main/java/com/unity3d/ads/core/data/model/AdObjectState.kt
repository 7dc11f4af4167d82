/*
 * States of one ad object; its state flow starts at LOADED.
 */
package com.unity3d.ads.core.data.model

enum class AdObjectState { LOADED, SHOWING, EXPIRED }
