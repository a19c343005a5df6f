package com.thoughtworks.ezlink.workflows.notification;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thoughtworks.ezlink.base.functors.Action0;

/**
 * Click span for the service number that runs the given action when tapped.
 */
class NotificationHelper$1 extends ClickableSpan {

  public final Action0 action;

  public NotificationHelper$1(Action0 action) {
    super();
    this.action = action;
  }

  @Override
  public void onClick(View view) {
    action.call();
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // No underline, so the span stands out only by the colour applied to it.
    ds.setUnderlineText(false);
  }
}
