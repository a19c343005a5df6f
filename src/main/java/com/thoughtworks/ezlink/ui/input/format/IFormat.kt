/*
 * Declares IFormat, a marker interface with no members, which GroupOfN implements.
 */
package com.thoughtworks.ezlink.ui.input.format

interface IFormat
