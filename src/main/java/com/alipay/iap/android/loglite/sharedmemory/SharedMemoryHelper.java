/*
 * Static wrappers that create a SharedMemory region of the requested size under a fixed name, and
 * a DelegateLastClassLoader for the given path and parent loader.
 */
package com.alipay.iap.android.loglite.sharedmemory;

import android.os.SharedMemory;
import android.system.ErrnoException;

import dalvik.system.DelegateLastClassLoader;

public abstract class SharedMemoryHelper {
    /**
     * SharedMemory.create throws ErrnoException if the region cannot be allocated.
     */
    public static SharedMemory createSharedMemory(int size) throws ErrnoException {
        return SharedMemory.create("AshmemMemoryChunk", size);
    }

    public static DelegateLastClassLoader createDelegateClassLoader(
            String plgPath,
            ClassLoader parent) {
        return new DelegateLastClassLoader(plgPath, parent);
    }

    public static void noOp() {

    }
}
