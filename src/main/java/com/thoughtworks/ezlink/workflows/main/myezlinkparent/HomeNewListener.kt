package com.thoughtworks.ezlink.workflows.main.myezlinkparent

/**
 * Has no members, so any class can implement it freely.
 */
interface HomeNewListener
