/*
 * Kinds of operation; INITIALIZATION is the only one.
 */
package com.unity3d.ads.core.data.model

enum class OperationType { INITIALIZATION }
