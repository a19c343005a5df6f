/*
 * Connects three callback interfaces to one UpdateSOFFragment: an activity result that may carry
 * an authorization URI, a tap on a card in the list, and a no-argument action on the card list.
 * Each handler reads or writes fragment state directly, and the tap handler also updates the
 * presenter that the fragment holds.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFItemViewHolder;

public final class UpdateSOFCallbacks implements ActivityResultCallback, SOFItemViewHolder.OnClickSOFListener, Action0 {
  public final UpdateSOFFragment fragment;
  public UpdateSOFCallbacks(UpdateSOFFragment fragment) { this.fragment = fragment; }

  // Scrolls the card list back to the top once it has been updated
  @Override
  public final void call() {
      fragment.sofRecycler.k0(0);
  }

  @Override
  public final void onActivityResult(Object result) {
      ActivityResult res = (ActivityResult) result;
      // A result other than RESULT_OK is ignored. Only a non-null intent with a non-null "uri"
      // extra reaches handleAuthorizationResult, so a missing extra is dropped without notice.
      if (res.getResultCode() == Activity.RESULT_OK) {
          Intent resultIntent = res.getData();
          if ((resultIntent != null) && ((resultIntent.getStringExtra("uri")) != null)) {
              fragment.handleAuthorizationResult(Uri.parse(resultIntent.getStringExtra("uri")));
          }
      }
  }

  @Override
  public final void onSofClick(SOFEntity clickedSof) {
      // The cast assumes the fragment's presenter is an UpdateSOFPresenter. selectedSof is the
      // field that UpdateSOFPresenter$1 moves to the front of the list on the next load, and the
      // adapter marks the same card here.
      UpdateSOFPresenter presenter = (UpdateSOFPresenter) fragment.presenter;
      presenter.selectedSof = clickedSof;
      ((UpdateSOFFragment) presenter.view).sofListAdapter.setBankCard(clickedSof);
  }
}
