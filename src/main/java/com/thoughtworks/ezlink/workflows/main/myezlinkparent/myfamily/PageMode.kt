/*
 * Two modes for the page, HOF and MEMBER, with no data attached.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

enum class PageMode {
    HOF,
    MEMBER
}
