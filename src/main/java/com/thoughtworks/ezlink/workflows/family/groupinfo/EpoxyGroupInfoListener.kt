/*
 * Interface with no members; the controller casts it to GroupInfoEpoxyListener before handling any
 * click.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

interface EpoxyGroupInfoListener
