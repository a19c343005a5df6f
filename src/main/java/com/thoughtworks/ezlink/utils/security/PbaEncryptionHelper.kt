/*
 * Holds a single nullable byte array and has no behaviour of its own.
 */
package com.thoughtworks.ezlink.utils.security

class PbaEncryptionHelper {
  var data: ByteArray? = null
}
