package com.thoughtworks.ezlink.annotation

/** Marks an activity that no deep link may open. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DeepLinkRouterForbid
