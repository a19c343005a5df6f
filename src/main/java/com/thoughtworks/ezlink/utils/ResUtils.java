package com.thoughtworks.ezlink.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResUtils {

  /**
   * Gets the raw resource by given resource ID.
   *
   * @param context  The context
   * @param resId    the id of the resource
   * @return the bytes of the resource
   */
  public static byte[] readRawResource(Context context, int resId) throws IOException {
    try (InputStream inputStream = context.getResources().openRawResource(resId)) {
      // The array is sized once from available(). The loop ends when a read returns 0 because
      // nothing more is available, or -1 at the end of the stream.
      byte[] byteArray = new byte[inputStream.available()];
      int totalRead = 0;
      int read = 0;
      while ((read = inputStream.read(byteArray, totalRead, inputStream.available())) > 0) {
        totalRead += read;
      }
      return byteArray;
    }
  }
}
