/*
 * Top-level string constants for the duplicate email and duplicate mobile results.
 */
package com.thoughtworks.ezlink.models.authentication

const val DUPLICATE_EMAIL = "DUPLICATE_EMAIL"
const val DUPLICATE_MOBILE = "DUPLICATE_MOBILE"
