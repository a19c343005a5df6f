/*
 * Counts a user's sources of funds other than PayLah and turns that count into a limit message:
 * more than six gives one string, exactly six another, and fewer an empty string.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Context;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.sof.SOFEntity;

import java.util.List;

public abstract class SOFLimitationHelper {

  // Counts the sources of funds that are not PayLah
  public static int countNonPaylahSofs(List<SOFEntity> sofList) {
    int count = 0;
    for (SOFEntity sof : sofList) {
      // The constant's value is the receiver, so a source of funds with a null type counts as
      // non-PayLah instead of throwing.
      if (!SofType.PAYLAH.getValue().equals(sof.getSofType())) {
        count++;
      }
    }
    return count;
  }

  // Public method for getting the limit message
  public static String getSofLimitationMessage(Context context, int nonPayLahSofCount) {
    if (nonPayLahSofCount > 6) {
      return context.getString(R.string.sof_count_exceed_limitation);
    } else if (nonPayLahSofCount == 6) {
      return context.getString(R.string.sof_count_equal_limitation);
    } else {
      return "";
    }
  }
}
