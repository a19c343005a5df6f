/*
 * Shows the automatic top-up help screen. onCreate inflates the layout, binds views, tints the
 * status bar and turns the phrase "Terms and Conditions" in an intro text view into a link that
 * opens a web view. A start button appears only when the user profile data source reports that the
 * help should show, and tapping it just finishes the activity. The toolbar's home item triggers
 * back navigation. Every onResume logs a page-view event and a screen view through the app
 * component's analytics helper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

import icepick.Icepick;

public class AbtAtuHelpActivity extends BaseActivity {

  public static final int DEFAULT_INT = 0;

  @BindView(R.id.btn_start)
  Button btnStart;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_abt_atu_help);
    Icepick.restoreInstanceState(this, savedInstanceState);

    // Binding must run before btnStart is used in the visibility check further down; without it
    // btnStart is still null there.
    ButterKnife.bind(this);
    UiUtils.setStatusBarColor(this, ContextCompat.getColor(this,
        R.color.talritix_status_bar_dark_blue));

    setSupportActionBar(findViewById(R.id.toolbar));

    TextView termsTextView = findViewById(R.id.abt_atu_intro_terms_conditions);
    String termsText = termsTextView.getText().toString();
    // The text must contain this exact phrase. Otherwise indexOf returns -1 and setSpan rejects
    // the negative start.
    int termsStartIndex = termsText.indexOf("Terms and Conditions");
    // The text is wrapped in a Spannable so a span can be set on it and then written back with
    // setText.
    Spannable spannable = Spannable.Factory
        .getInstance().newSpannable(termsTextView.getText());

    // The span covers 20 characters, the length of "Terms and Conditions". For example, a phrase
    // starting at index 35 gives the range 35 to 55, with the end exclusive.
    spannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View textView) {
        Context context = AbtAtuHelpActivity.this ;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("args_title", context.getString(R.string.terms_of_use));
        intent.putExtra("args_url", "https://www.transitcard.example/terms");
        context.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // Uses the link colour without an underline, so the phrase reads as a link inside the
        // sentence.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
      }
    }, termsStartIndex, termsStartIndex + 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    termsTextView.setText(spannable);
    // Without LinkMovementMethod the ClickableSpan never receives taps.
    termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

    // Only this branch shows the start button, and it then calls hideAbtAtuHelp on the same data
    // source. The else branch removes the button from the layout with GONE.
    if(((TalriTixApplication) getApplicationContext()).appComponent.userProfileDataSource().isShowAbtAtuHelp()) {
      btnStart.setText(R.string.let_us_start);
      btnStart.setAllCaps(false);
      btnStart.setVisibility(View.VISIBLE);
      ((TalriTixApplication) getApplicationContext()).appComponent.userProfileDataSource().hideAbtAtuHelp();
    } else
      btnStart.setVisibility(View.GONE);

  }

  @OnClick(R.id.btn_start)
  public void onBtnStart() {
    finish();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    Icepick.saveInstanceState(this, outState);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // After onBackPressed the call still falls through to super, so the value returned is whatever
    // the base class reports.
    if(item.getItemId() == android.R.id.home) {
      onBackPressed();
    }

    return super.onOptionsItemSelected(item);

  }

  @Override
  public final void onResume() {
    super.onResume();
    // The bundle is empty, so the event carries no parameters. It is logged on every resume,
    // including a return from the terms web view.
    Bundle bundle = new Bundle();
    ((TalriTixApplication)getApplicationContext()).appComponent.firebaseHelper().logEventWithBundle(bundle, "atu_Instruction_page_view");
    ((TalriTixApplication)getApplicationContext()).appComponent.firebaseHelper().logScreenView("ATU_Instruction_Page", null);
  }
}
