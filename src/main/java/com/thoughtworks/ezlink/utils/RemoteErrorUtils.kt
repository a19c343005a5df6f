package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.data.source.remote.RemoteException

object RemoteErrorUtils {

    /**
     * False for any other throwable. A null code matches only a null errorCode.
     */
    fun isRemoteErrorWithCode(code: String?, e: Throwable): Boolean {
        return e is RemoteException && code == e.errorCode
    }
}
