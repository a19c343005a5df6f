/*
 * The two card search request kinds, CBT and ABT, as enum constants.
 */
package com.thoughtworks.ezlink.models

enum class SearchCardsRequestType {
    CBT,
    ABT
}
