/*
 * The two banner kinds a HomeBannerData can carry in its type field.
 */
package com.thoughtworks.ezlink.models.homeBanner

enum class BannerType {
    OFFERS,

    HERO
}
