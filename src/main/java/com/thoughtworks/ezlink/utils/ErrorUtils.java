/*
 * Sends a Throwable to one of four error callbacks and turns an error code into text or a toast.
 * dispatchError chooses the callback by exception type. handleErrorWithCallbacks and both
 * handleError overloads feed into it by adapting a single Action2 callback.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Context;
import android.widget.Toast;

import com.alipay.iap.android.loglite.callbacks2.ErrorMessageAction;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.data.source.remote.RemoteAuthException;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ErrorUtils {
    /**
     * Adapts a callback that takes only a message: the code is dropped, the message is cast to
     * String, and auth exceptions are always ignored.
     */
    public static void handleError(Throwable throwable,
                                   final Action1<String> showErrorMsgFunc) {
        handleErrorWithCallbacks(throwable,
                (code, message) -> showErrorMsgFunc.apply((String) message), true);
    }

    /**
     * Tests run in the order timeout, connection, remote. A throwable that matches none of them,
     * including null, reaches showSystemErrorMsg.
     */
    public static void dispatchError(Throwable throwable,
                                     Action1<String> showErrorMsg,
                                     Action0 showNetErrorMsg,
                                     Action0 showTimeOutErrorMsg,
                                     Action0 showSystemErrorMsg,
                                     boolean ignoreAuthException) {
        boolean isHandle = false;
        if (throwable instanceof SocketTimeoutException) {
            showTimeOutErrorMsg.call();
            isHandle = true;
        } else if (throwable instanceof ConnectException) {
            showNetErrorMsg.call();
            isHandle = true;
        } else if (throwable instanceof RemoteException) {
            // An auth exception is only caught here when it is also a RemoteException, because
            // this test sits inside that branch.
            if (ignoreAuthException && throwable instanceof RemoteAuthException) {
                // dropped without any callback
                isHandle = true;
            } else {
                String errorMsg = ((RemoteException) throwable).getErrorMessage();
                // A remote error with an empty message is not marked handled, so it falls through
                // to the system-error callback.
                if (!StringUtils.isEmpty(errorMsg)) {
                    isHandle = true;
                    showErrorMsg.apply(errorMsg);
                }
            }
        }
        if (!isHandle) {
            showSystemErrorMsg.call();
        }
    }

    /**
     * @param ignoreAuthException when true, a RemoteAuthException is dropped without any callback
     */
    public static void handleErrorWithCallbacks(Throwable throwable,
                                                Action2 errorCallbacks,
                                                boolean ignoreAuthException) {
        // The server message reaches errorCallbacks with code 1. The three ErrorMessageAction
        // objects fill dispatchError's network, timeout and system slots, in that order.
        dispatchError(throwable, message -> errorCallbacks.apply(1, message),
                new ErrorMessageAction(errorCallbacks, 0),
                new ErrorMessageAction(errorCallbacks, 1),
                new ErrorMessageAction(errorCallbacks, 2),
                ignoreAuthException);
    }

    /**
     * @param error 1: message from the server, 2: connection error, 3: timeout, else system error
     */
    public static String getErrorText(Context context , String errorMessage, int error) {
        // A null context returns "" instead of throwing. Code 1 with an empty message falls
        // through to the system-error text; for example, (context, "", 1) gives system_error.
        if(context == null) return "";
        String message;
        if(error == 1 && !StringUtils.isEmpty(errorMessage)){
            message = errorMessage;
        } else if(error == 2){
            message = context.getString(R.string.indicator_msg_net_error);
        } else if(error == 3){
            message = context.getString(R.string.network_timeout_error);
        } else{
            message = context.getString(R.string.system_error);
        }
        return message;
    }

    /**
     * @param error 1: message from the server, 2: connection error, 3: timeout, else system error
     */
    public static void showErrorToast(Context context, String errorMessage, int error) {
        // Uses the same code mapping as getErrorText but shows a long toast; a null context shows
        // nothing.
        if(context == null) return;
        if(error == 1 && !StringUtils.isEmpty(errorMessage)){
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        } else if(error == 2){
            Toast.makeText(context, R.string.indicator_msg_net_error, Toast.LENGTH_LONG).show();
        } else if(error == 3){
            Toast.makeText(context, R.string.network_timeout_error, Toast.LENGTH_LONG).show();
        } else{
            Toast.makeText(context, R.string.system_error, Toast.LENGTH_LONG).show();
        }
    }

    /** handleErrorWithCallbacks as most screens call it; the callback gets (error code, message). */
    public static void handleError(Throwable throwable, Action2<? super Integer, ? super String> errorCallbacks,
                                   boolean ignoreAuthException) {
        handleErrorWithCallbacks(throwable, errorCallbacks, ignoreAuthException);
    }
}
