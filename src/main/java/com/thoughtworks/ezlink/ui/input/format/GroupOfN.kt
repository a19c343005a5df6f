/*
 * Declares GroupOfN, an IFormat implementation that adds no members.
 */
package com.thoughtworks.ezlink.ui.input.format

class GroupOfN : IFormat
