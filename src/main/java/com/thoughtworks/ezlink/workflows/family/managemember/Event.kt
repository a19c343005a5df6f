package com.thoughtworks.ezlink.workflows.family.managemember

/** A value posted once to observers of AddMemberSharedViewModel. */
class Event<out T>(val content: T)
