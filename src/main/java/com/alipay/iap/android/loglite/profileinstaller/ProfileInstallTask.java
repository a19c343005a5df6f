/*
 * Writes the app's compilation profile through ProfileInstaller.writeProfile. Action 0 only hands
 * a new action-1 task to a newly built executor, so the write leaves the calling thread; any other
 * action writes on the current thread.
 */
package com.alipay.iap.android.loglite.profileinstaller;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable
{
    public final int action;
    public final Context context;
    
    public ProfileInstallTask(final Context context, final int action) {
        this.action = action;
        this.context = context;
    }
    
    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Runs the profile write on a single background thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new ProfileInstallTask(context, 1));
                return;
            }
            default: {
                ProfileInstaller.writeProfile(context);
                return;
            }
        }
    }
}
