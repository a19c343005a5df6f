/*
 * Wraps a Runnable as a Choreographer frame callback so that it runs when the frame it was posted
 * for arrives, ignoring the frame timestamp.
 */
package com.alipay.iap.android.loglite.profileinstaller;

import android.view.Choreographer;

public final class FrameRunnableCallback implements Choreographer.FrameCallback
{
    public final Runnable runnable;
    
    public FrameRunnableCallback(final Runnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public final void doFrame(final long frameTimeNanos) {
        this.runnable.run();
    }
}
