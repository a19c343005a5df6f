package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

/**
 * Declares no members, so implementing it adds no required methods.
 */
interface EpoxyFamilyListener {

}
