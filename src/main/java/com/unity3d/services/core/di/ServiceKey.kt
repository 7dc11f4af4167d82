package com.unity3d.services.core.di

import kotlin.reflect.KClass

/** Names one service: its type and, where one type has several, a name. */
data class ServiceKey(val named: String, val instanceClass: KClass<*>) {
    constructor(instanceClass: KClass<*>) : this("", instanceClass)
}
