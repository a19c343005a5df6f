/*
 * Marker interface with no members; the dialog listener casts the host activity to it before
 * finishing it.
 */
package com.thoughtworks.ezlink.workflows.otp

public interface OTPListener
