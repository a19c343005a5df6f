package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.data.source.remote.RemoteException

object RemoteErrorUtils {

    /**
     * False for any other throwable. A null code matches only a null errorCode.
     */
    fun isRemoteErrorWithCode(code: String?, e: Throwable): Boolean {
        return e is RemoteException && code == e.errorCode
    }

    /** The error a FAILED ATU status becomes: remote code E404, which the setup screens show as a failed setup. */
    @JvmStatic
    fun getFailedRemoteError(): RemoteException =
        RemoteException(com.thoughtworks.ezlink.data.source.remote.Response.Error().apply { errorCode = "E404"; errorMessage = "ATU setup failed" })
}
