package com.thoughtworks.ezlink.utils;

import android.content.Context;

/**
 * Provides utility methods for SharedPreferences.
 */
public abstract class SharedPreferenceUtils {

  /**
   * put boolean into SharedPreferences.
   *
   * @param name         preferences' file name
   * @param key          attribute's key
   * @param value        value to store
   */
  public static void putBoolean(Context context, String name, String key,
      boolean value) {
    // apply() updates the in-memory values at once and writes the file in the background.
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value)
        .apply();
  }

  /**
   * get boolean from SharedPreferences.
   *
   * @param name     preferences' file name
   * @param key      attribute's key
   * @param defaultValue default value
   * @return key's value
   */
  public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
    // defaultValue is returned when the key is absent. A key stored with another type throws
    // ClassCastException.
    return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
  }

  /**
   * put user profile string into SharedPreferences.
   *
   * @param key   attribute's key
   * @param value attribute's value
   */
  public static void putString(Context context, String key, String value) {
    // All profile values share the user_profile file, so string and int keys must not collide.
    context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        .edit().putString(key, value).apply();
  }

  /**
   * get user profile string from SharedPreferences.
   *
   * @param key attribute's key
   * @return key's value, or an empty string
   */
  public static String getString(Context context, String key) {
    return context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        .getString(key, "");
  }

  /**
   * put user profile int into SharedPreferences.
   *
   * @param value attribute's value
   * @param key   attribute's key
   */
  public static void putInt(int value, Context context, String key) {
    // value comes first here, unlike in the other put methods.
    context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        .edit().putInt(key, value).apply();
  }
}
