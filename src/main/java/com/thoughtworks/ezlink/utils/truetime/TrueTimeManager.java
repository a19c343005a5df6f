package com.thoughtworks.ezlink.utils.truetime;

import android.os.SystemClock;

import com.thoughtworks.ezlink.data.source.UserProfileDataSource;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Singleton;

/**
 * Keeps the server's clock: serverTimeOffset is what to add to SystemClock.elapsedRealtime() to
 * get the server's current time in ms (Long.MAX_VALUE until a server answer was seen).
 */
@Singleton
public class TrueTimeManager {
    public final UserProfileDataSource userProfileDataSource;
    public final java.time.Clock trueClock;
    public final AtomicLong serverTimeOffset = new AtomicLong(Long.MAX_VALUE);

    public TrueTimeManager(UserProfileDataSource userProfileDataSource, java.time.Clock trueClock) {
        this.userProfileDataSource = userProfileDataSource;
        this.trueClock = trueClock;
    }

    /** Called with the Date header of each server answer. */
    public void onServerTime(Date serverDate) {
        serverTimeOffset.set(serverDate.getTime() - SystemClock.elapsedRealtime());
    }
}
