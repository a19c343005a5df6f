package com.thoughtworks.ezlink.annotation

import kotlin.reflect.KClass

/** Declares the deep-link addresses that open [clazz]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DeepLinkRouterUri(val clazz: KClass<*>, val uris: Array<String>)
