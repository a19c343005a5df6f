package com.thoughtworks.ezlink.base

/** A bank card the app cannot take (101: not issued in Singapore, 102: no 3-D Secure). */
class BankCardException(@JvmField val errorCode: Int) : RuntimeException("bank card rejected: $errorCode")
