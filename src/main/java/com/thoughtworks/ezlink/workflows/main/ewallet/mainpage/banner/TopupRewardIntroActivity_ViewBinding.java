/*
 * Attaches TopupRewardIntroActivity's three click handlers. The close, terms and start views are
 * found by id and kept in fields. Each gets a listener that calls onCloseClick, onTermsClick or
 * onStarClick on the activity. unbind removes each listener before dropping its view, so the views
 * stop referencing the activity through those listeners.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds TopupRewardIntroActivity's views and click handlers (ButterKnife's generated form). */
public final class TopupRewardIntroActivity_ViewBinding implements Unbinder {
  public TopupRewardIntroActivity target;

  public View viewCloseIv;

  public View viewTvTerms;

  public View viewBtnStart;

  @UiThread
  public TopupRewardIntroActivity_ViewBinding(final TopupRewardIntroActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.closeIv, "method 'onCloseClick'");
    viewCloseIv = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until a
    // reset it posts to the main thread runs, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'onTermsClick'");
    viewTvTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onStarClick'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopupRewardIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewTvTerms.setOnClickListener(null);
    viewTvTerms = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
