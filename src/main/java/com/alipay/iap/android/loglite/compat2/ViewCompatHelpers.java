/*
 * Thin static wrappers, each making one platform or AndroidX call, that give callers one place to
 * reach newer View, WindowInsets, notification, service-binding and SSL socket APIs. None keeps
 * state. Each either returns what the wrapped call returns or changes the object passed in.
 */
package com.alipay.iap.android.loglite.compat2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class ViewCompatHelpers {
    public static android.view.WindowInsets.Builder newInsetsBuilder() {
        return new android.view.WindowInsets.Builder();
    }
    public static android.view.WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
        return new android.view.WindowInsets.Builder(windowInsets);
    }
    /**
     * The argument order is reversed relative to the View method: the visibility int comes first.
     */
    public static void setTransitionVisibility(int i, View view) {
        view.setTransitionVisibility(i);
    }
    /**
     * Sets the delegate to a fixed package name; clearNotificationDelegate undoes this by passing
     * null.
     */
    public static void setNotificationDelegatePlay(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
    /**
     * Changes matrix in place; transformMatrixToGlobal maps in the opposite direction.
     */
    public static void transformMatrixToLocal(Matrix matrix, View view) {
        view.transformMatrixToLocal(matrix);
    }
    /**
     * Changes builder and drops the builder the platform method returns, so callers keep using
     * their own reference. setStableInsets works the same way.
     */
    public static void setSystemInsets(android.view.WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
    /**
     * Passes 0 as defStyleAttr and the given value as defStyleRes. saveCoordinatorAttributesAlt
     * does the reverse, and savePagerAttributes passes 0 for both.
     */
    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, defStyleRes);
    }
    public static void savePagerAttributes(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }
    /**
     * Passes true, so session tickets are turned on for this one socket.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
    /**
     * Takes flags first and reorders them into the platform call's intent, flags, executor,
     * connection order. It returns the platform's boolean result unchanged.
     */
    public static boolean bindServiceWithFlags(int i, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        return context.bindService(intent, i, executor, serviceConnection);
    }
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
    public static void transformMatrixToGlobal(Matrix matrix, View view) {
        view.transformMatrixToGlobal(matrix);
    }
    public static void setStableInsets(android.view.WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
    public static void saveCoordinatorAttributesAlt(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, defStyleAttr, 0);
    }
}
