/*
 * Observer for the card-list load that UpdateSOFPresenter.loadSofCards starts. On success it
 * matches the preselected card against the fresh list, puts the selected card first, fills the
 * adapter with UpdateSOFCallbacks, and sets the limitation message, padding and card notice from
 * the list. A null or empty list clears the adapter and disables confirm. On an error the confirm
 * button is visible but disabled, and the error goes to the view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.view.View;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.DisplayUtils;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.SOFLimitationHelper;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.SOFListAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UpdateSOFPresenter$1 extends BaseSingleObserver<List<SOFEntity>> {
  public final UpdateSOFPresenter presenter;
  public UpdateSOFPresenter$1(UpdateSOFPresenter presenter) { this.presenter = presenter; }

  @Override
  public final void onSubscribe(Disposable d) {
      presenter.disposables.add(d);
  }

  @Override
  public final void onSuccess(List<SOFEntity> sofEntities) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      UpdateSOFFragment fragment = (UpdateSOFFragment) presenter.view;
      // Undoes the GONE that loadSofCards set, now that loading is over.
      fragment.SOFConfirmBtn.setVisibility(View.VISIBLE);
      // Swap the preselected card for its matching entry in the loaded list
      if (presenter.preselectedSof != null) {
          for (int i = 0; i < sofEntities.size(); i++) {
              SOFEntity sofEntity = (SOFEntity) sofEntities.get(i);
              String s = sofEntity.bankCardType;
              if (s != null) {
                  // Only the credit, fevo and unknown card types are compared. A match needs both
                  // the masked card number and the account number to be equal, and the first match
                  // wins.
                  if (s.equals("credit") || s.equals("fevo") || s.equals("unknown")) {
                      String s1 = presenter.preselectedSof.getBankMaskNumber();
                      String s2 = sofEntity.getBankMaskNumber();
                      if ((StringUtils.isEqualStrings(s1, s2)) && (StringUtils.isEqualStrings(presenter.preselectedSof.ezlAccountNumber, sofEntity.ezlAccountNumber))) {
                          presenter.selectedSof = sofEntity;
                          // Clearing preselectedSof stops a later reload from matching it again.
                          // If no entry matches, it stays set and selectedSof keeps its value.
                          presenter.preselectedSof = null;
                          break;
                      }
                  }
              }
          }
      }

      presenter.sofCards = sofEntities;
      if ((presenter.sofCards != null) && (!(presenter.sofCards.isEmpty()))) {
          if (presenter.selectedSof != null) {
              // contains and remove use SOFEntity.equals, so removing before inserting at index 0
              // keeps the card from appearing twice. A selected card missing from the list is
              // still added at the top. This changes the data source's list in place, because
              // sofCards is the same reference.
              if (sofEntities.contains(presenter.selectedSof)) {
                  presenter.sofCards.remove(presenter.selectedSof);
              }
              presenter.sofCards.add(0, presenter.selectedSof);
          }

          fragment.sofListAdapter.updateSofList(SOFListAdapter.buildItems(presenter.sofCards, false), new UpdateSOFCallbacks(fragment));
          fragment.sofListAdapter.setBankCard(presenter.selectedSof);
          fragment.SOFConfirmBtn.setEnabled(true);

          int nonPaylahSofCount = SOFLimitationHelper.countNonPaylahSofs(presenter.sofCards);
          String sofLimitationMsg = SOFLimitationHelper.getSofLimitationMessage(fragment.requireContext(), nonPaylahSofCount);
          int cardPaddingLeft = (int) DisplayUtils.dpToPx(fragment.requireContext(), 21);

          // With 5 or fewer non-Paylah cards the message is hidden and the list gets 20 dp of top
          // padding. At 6 or more the message is shown and the top padding is 0. For example, 5
          // cards hide the message and 6 cards show it.
          if (nonPaylahSofCount < 6) {
              fragment.sofLimitationMsg.setVisibility(View.GONE);
              int cardPaddingTop = (int) DisplayUtils.dpToPx(fragment.requireContext(), 20);
              fragment.sofRecycler.setPadding(cardPaddingLeft, cardPaddingTop, 0, 0);
          } else {
              fragment.sofLimitationMsg.setText(sofLimitationMsg);
              fragment.sofLimitationMsg.setVisibility(View.VISIBLE);
              fragment.sofRecycler.setPadding(cardPaddingLeft, 0, 0, 0);
          }

          // The loop stops at the first card with a non-null bankCardType and shows the notice.
          // The notice is hidden only when every type is null.
          boolean hasCardType = false;
          Iterator iterator = presenter.sofCards.iterator();
          do {
              if (!iterator.hasNext()) {
                  break;
              }
              String bankCardType = ((SOFEntity) iterator.next()).bankCardType;
              if (bankCardType == null) {
                  continue;
              }
              hasCardType = true;
              break;
          } while (true);
          if (hasCardType) {
              fragment.sofCardNotice.setVisibility(View.VISIBLE);
          } else {
              fragment.sofCardNotice.setVisibility(View.GONE);
          }
      } else {
          // Reached when the list is null or empty; no click listener is passed because there is
          // no card to tap.
          fragment.sofListAdapter.updateSofList(SOFListAdapter.buildItems(new ArrayList(0), false), null);
          fragment.SOFConfirmBtn.setEnabled(false);
      }
  }

  @Override
  public final void handleError(Throwable ex) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      UpdateSOFFragment fragment = (UpdateSOFFragment) presenter.view;
      fragment.SOFConfirmBtn.setVisibility(View.VISIBLE);
      fragment.SOFConfirmBtn.setEnabled(false);
      ErrorUtils.handleErrorWithCallbacks(ex, presenter.view::showError, true);
  }
}
