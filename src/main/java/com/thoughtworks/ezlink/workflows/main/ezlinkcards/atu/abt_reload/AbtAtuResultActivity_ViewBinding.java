/*
 * Connects AbtAtuResultActivity's four views to its fields and routes result button clicks to
 * onButtonClick. unbind nulls those fields and detaches the listener, after which the activity
 * must not touch them.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class AbtAtuResultActivity_ViewBinding implements Unbinder {

  public AbtAtuResultActivity target;
  public View resultButtonView;

  @UiThread
  public AbtAtuResultActivity_ViewBinding(final AbtAtuResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type. A layout change
    // therefore fails here at bind time, not as a null reference later.
    target.resultImage = Utils.castView(Utils.findRequiredView(source, R.id.monzee_image, "field 'resultImage'"), R.id.monzee_image, "field 'resultImage'", ImageView.class);
    target.resultTitle = Utils.castView(Utils.findRequiredView(source, R.id.result_title, "field 'resultTitle'"), R.id.result_title, "field 'resultTitle'", TextView.class);
    target.resultMessage = Utils.castView(Utils.findRequiredView(source, R.id.result_message, "field 'resultMessage'"), R.id.result_message, "field 'resultMessage'", TextView.class);
    // The button is also kept in resultButtonView because unbind still needs it after the target's
    // field has been nulled.
    view = Utils.findRequiredView(source, R.id.result_button, "field 'resultButton' and method 'onButtonClick'");
    target.resultButton = Utils.castView(view, R.id.result_button, "field 'resultButton'", Button.class);
    resultButtonView = view;
    // Debouncing drops a second rapid tap, so a quick double tap does not start the retry or
    // activated screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public final void unbind() {
    AbtAtuResultActivity target = this.target;
    // A second unbind throws. The target is read into a local first because this field is cleared
    // before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultImage = null;
    target.resultTitle = null;
    target.resultMessage = null;
    target.resultButton = null;

    resultButtonView.setOnClickListener(null);
    resultButtonView = null;
  }
}
