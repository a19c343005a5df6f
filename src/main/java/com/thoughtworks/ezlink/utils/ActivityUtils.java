package com.thoughtworks.ezlink.utils;

import android.app.Activity;

import java.lang.ref.Reference;

/** Keeps the activity currently on top (set by the application's lifecycle callbacks). */
public class ActivityUtils {
    public static ActivityUtils instance;

    public Reference<Activity> currentActivity;
}
