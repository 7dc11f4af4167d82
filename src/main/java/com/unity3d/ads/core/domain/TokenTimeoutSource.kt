/*
 * Lists three token timeout sources: OVERRIDE, BASE and DEFAULT.
 */
package com.unity3d.ads.core.domain

enum class TokenTimeoutSource { OVERRIDE, BASE, DEFAULT }
