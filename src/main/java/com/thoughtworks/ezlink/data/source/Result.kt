package com.thoughtworks.ezlink.data.source

/** The state of one request as the view models emit it: Loading, then Success or Error. */
sealed class Result<out R> {
    data class Success<out T>(@JvmField val data: T) : Result<T>()

    data class Error(@JvmField val throwable: Throwable) : Result<Nothing>() {
        val exception: Throwable get() = throwable
    }

    object Loading : Result<Nothing>()
}

fun Result<*>.onLoading(action: () -> Any?) {
    if (this is Result.Loading) action()
}

fun Result<*>.onError(action: (Throwable) -> Any?) {
    if (this is Result.Error) action(throwable)
}

fun Result<*>.onSuccess(action: (Any?) -> Any?) {
    if (this is Result.Success<*>) action(data)
}
