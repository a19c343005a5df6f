/*
 * Shows the outcome of an automatic top-up setup or update, read entirely from intent extras in
 * onCreate. Success or failure selects the icon, title and button label, and, when no message
 * extra is given, a default message. The single button finishes after a setup success, opens
 * AbtAtuActivatedActivity after an update success, or restarts setup or update after a failure,
 * passing the card entity back. Views are bound in onCreate and unbound in onDestroy.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.activated.AbtAtuActivatedActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity;

public class  AbtAtuResultActivity extends BaseActivity {

  @BindView(R.id.monzee_image)
  ImageView resultImage;
  @BindView(R.id.result_title)
  TextView resultTitle;
  @BindView(R.id.result_message)
  TextView resultMessage;
  @BindView(R.id.result_button)
  Button resultButton;

  public Unbinder unbinder;
  /**
   * These fields hold copies of the intent extras so that onButtonClick can decide what to do
   * without rereading the intent.
   */
  public boolean result = false;
  public CardEntity cardEntity;
  public int amount;
  public boolean fromUpdate;
  public boolean trigger;
  public String message;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_abt_atu_result);

    unbinder = ButterKnife.bind(this);

    result = getIntent().getBooleanExtra("arg_result", false);
    cardEntity = getIntent().getParcelableExtra("arg_card_entity");
    amount = getIntent().getIntExtra("arg_amount", 0);
    fromUpdate = getIntent().getBooleanExtra("arg_is_from_update", false);
    trigger = getIntent().getBooleanExtra("arg_trigger", false);
    // A null or empty message selects the default text in either branch below.
    message = getIntent().getStringExtra("arg_message");

    if(result) {
      resultImage.setImageResource(R.drawable.ic_common_success);
      resultTitle.setText(R.string.abt_result_title_success);
      if(TextUtils.isEmpty(message)) {
        // The default success text depends on whether this result came from the update flow or the
        // setup flow.
        resultMessage.setText(fromUpdate ? R.string.abt_update_result_message_success
                : R.string.abt_setup_result_message_success);
      } else {
        resultMessage.setText(message);
      }
      resultButton.setText(R.string.ok);
    } else {
      resultImage.setImageResource(R.drawable.ic_common_error);
      resultTitle.setText(R.string.abt_result_title_fail);
      if(TextUtils.isEmpty(message)) {
        resultMessage.setText(R.string.abt_atu_result_content_fail);
      } else {
        resultMessage.setText(message);
      }
      resultButton.setText(R.string.retry_normal);
    }

  }

  @OnClick(R.id.result_button)
  public void onButtonClick() {
    // On failure, the flow that failed is reopened with the same card entity.
    if(!result) {
        Intent retryIntent = new Intent();
        if(!fromUpdate) {
          retryIntent.setClass(this, AbtAtuSetupActivity.class);
        } else {
          retryIntent.setClass(this, AbtAtuUpdateActivity.class);
          // This is integer division, so an amount of 2550 is sent back as 25 and the remainder is
          // dropped.
          retryIntent.putExtra("arg_amount", amount/100);
          retryIntent.putExtra("arg_trigger", trigger);
        }
        retryIntent.putExtra("arg_card_entity", cardEntity);
        startActivity(retryIntent);
    } else {
      // After a successful setup no new screen opens, and the activity only finishes.
      if (fromUpdate) {
        Intent intent = new Intent(this, AbtAtuActivatedActivity.class);
        intent.putExtra("arg_card_entity", cardEntity);
        startActivity(intent);
      }
    }
    // Runs on every path, so the result screen does not stay in the back stack behind the screen
    // it starts.
    finish();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
