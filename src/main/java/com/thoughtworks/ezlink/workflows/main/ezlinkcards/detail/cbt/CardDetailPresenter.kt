/*
 * Drives the card detail screen for one card: its relation, local record, transactions, balance
 * and ATU state, with the view cast to CbtCardDetailFragment throughout. Each load runs as an
 * RxJava chain on a background scheduler and delivers on the main thread. Its subscription goes
 * into disposables, or syncDisposables for the sync check, so clearing those cancels pending work.
 * The usual path is onResume to refresh. A CAN in the 8000 range is saved at once as a temporary
 * card. Any other CAN goes to refreshCardDetail, which loads the owned card's data or saves a card
 * the user does not own as temporary.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talritix.nfc.CardDetails
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardRelationEntity
import com.thoughtworks.ezlink.models.card.CardSyncStatus
import com.thoughtworks.ezlink.models.card.RemoveCardRequest
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest
import com.thoughtworks.ezlink.models.reward.TryInstantRewardResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces.IKycSetupAtu
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.rewards.RewardDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.schedulers.ExecutorScheduler
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CardDetailPresenter(
    val view: CardDetailContract.View,
    val accountUtil: AccountUtil,
    val dataSource: DataSource,
    val userProfileDataSource: UserProfileDataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val nfcHelper: NfcHelper,
    val kycHelper: KycHelper,
    val selfNfcSim: Boolean,
    val firebaseHelper: FirebaseHelper,
    val cardEntity: CardEntity?
) : CardDetailContract.Presenter {
  /**
   * Null until a relation load succeeds; while null, updateCardType gives INVALID unless the CAN
   * is in the 8000 range.
   */
  var cardRelationEntity: CardRelationEntity? = null
  /**
   * Written by refresh on success and error alike; since refresh maps the NFC state to an empty
   * value, it ends up null either way.
   */
  var cardCan: String? = null
  /**
   * Becomes true once the owned card's local record has been shown; until then refresh wraps its
   * NFC state read in the loading indicator.
   */
  var localCardLoaded = false
  /**
   * Holds every subscription made here except updateSyncState's, plus those of observers given
   * this presenter; refreshCardDetail and removeTemporaryCard clear it.
   */
  val disposables = CompositeDisposable()
  /**
   * Holds only updateSyncState's subscription, so refreshCardDetail's clear leaves the sync check
   * running; removeTemporaryCard clears both.
   */
  val syncDisposables = CompositeDisposable()
  var cardType: IKycSetupAtu.AtuCardType = IKycSetupAtu.AtuCardType.AA_CARD
  /**
   * Latest balance subscription from saveAsTemporaryCard; a repeat call removes, and so disposes,
   * the earlier one before adding the new one, leaving one balance watch.
   */
  private var temporaryCardDisposable: Disposable? = null

  /**
   * The AA_CARD default is replaced here; with no relation yet, the result is TEMPORARY_CC_CARD
   * for an 8000-range CAN and INVALID otherwise.
   */
  init {
    updateCardType()
  }

  /**
   * Each resume reloads without forcing a fetch and without the transaction-refresh banner.
   */
  fun onResume() {
    if (selfNfcSim) {
      cardEntity?.can?.let { (view as CbtCardDetailFragment).showEditCardNameDialog(it, true) }
    }
    refresh(forceFetching = false, refreshTransaction = false)
    // cardType here comes from init or the last relation load, since refresh's own update finishes
    // later.
    if (cardType == IKycSetupAtu.AtuCardType.TEMPORARY_CC_CARD) {
      refreshCCAtuStatus()
    }
  }

  /**
   * The local copy is removed only when it is temporary and its syncStatus is
   * SYNC_STATUS_NO_PENDING_SYNC. Any other card resolves with a dummy value and is kept.
   */
  fun removeTemporaryCard() {
    // Clearing both composites first cancels any load still running for this screen before the
    // local card is checked.
    disposables.clear()
    syncDisposables.clear()
    dataSource
        .getCard(cardEntity?.can)
        .firstOrError()
        .flatMap { localCardEntity ->
          if (localCardEntity.syncStatus == CardSyncStatus.SYNC_STATUS_NO_PENDING_SYNC &&
              localCardEntity.isTemporary) {
            dataSource.removeLocalCard(cardEntity?.can)
          } else {
            // Gives the kept-card branch a Single of the same shape as the removal branch.
            Single.just(Any())
          }
        }
        .subscribeOn(ExecutorScheduler(ExecutorHelper.executor, false))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : BaseSingleObserver<Any?>() {
              override fun onSubscribe(d: Disposable) {
                disposables.add(d)
              }
            })
    if (firebaseHelper.analyticsEnabled) {
      firebaseHelper.analyticsEnabled = false
    }
  }

  /**
   * Checks the card's sync status and shows the top-up-not-done tip when there is pending data.
   */
  fun updateSyncState() {
    (view as CbtCardDetailFragment).setLoading(true)
    // Errors go to UpdateSyncErrorHandler with silently set, which only stops loading and shows no
    // message.
    dataSource
        .getSyncStatus(cardEntity?.can)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer {
              // Any status other than 0 counts as pending data: status 2 shows the tip, 0 hides
              // it.
              val hasData = it.getStatus() != 0
              with(view as CbtCardDetailFragment) {
                // The tip is changed only while the top-up button is visible; otherwise it keeps
                // its state.
                if (binding.topup.visibility == View.VISIBLE) {
                  binding.topupNotDoneTip.isVisible = hasData
                }
                isSyncStatusUpdated = true
              }
              (view as CbtCardDetailFragment).updateNfcSimVisibility()
              (view as CbtCardDetailFragment).setLoading(false)
            },
            Consumer(
                UpdateSyncErrorHandler(
                    this,
                    silently = true,
                )))
        .also { syncDisposables.add(it) }
  }

  /**
   * refreshTransaction only changes how a transaction load error is reported in refreshCardDetail.
   */
  fun refresh(forceFetching: Boolean, refreshTransaction: Boolean) {
    // An 8000-range CAN skips all remote loading: loading stops and the card is stored as a
    // temporary local card.
    if (!TextUtils.isEmpty(cardEntity?.can) && CanUtils.isPrefixInRange8000(cardEntity?.can)) {
      (view as CbtCardDetailFragment).setLoading(false)

      saveAsTemporaryCard(cardEntity)
      return
    }
    (view as CbtCardDetailFragment).run {
      // Within this presenter, only saveAsTemporaryCard's success turns this spinner off.
      binding.swipeRefreshLayout.isRefreshing = true
    }
    // createStateSingle gives only the adapter state: the SIM is not read, so no NFC SIM card is known.
    nfcHelper
        .createStateSingle().map { Optional.empty<CardDetails>() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : BaseSingleObserver<Optional<CardDetails>>() {
              override fun onSubscribe(d: Disposable) {
                disposables.add(d)
                // Loading shows only until the local card has appeared; later refreshes rely on
                // the pull spinner.
                if (!localCardLoaded) {
                  (view as CbtCardDetailFragment).setLoading(true)
                }
              }

              override fun onSuccess(nfcSimCard: Optional<CardDetails>) {
                if (!localCardLoaded) {
                  (view as CbtCardDetailFragment).setLoading(false)
                }
                cardCan =
                    nfcSimCard.orElse(null)?.can
                // Success and error both continue to refreshCardDetail, so a failed NFC state
                // check still loads the card.
                refreshCardDetail(cardCan, forceFetching, refreshTransaction)
              }

              override fun handleError(e: Throwable) {
                if (!localCardLoaded) {
                  (view as CbtCardDetailFragment).setLoading(false)
                }
                cardCan = null
                refreshCardDetail(null, forceFetching, refreshTransaction)
              }
            })
  }

  /**
   * A failure to load the relation goes to RefreshCardDetailErrorHandler, and nothing else loads
   * in that pass.
   */
  private fun refreshCardDetail(
      selfNfcSimCan: String?,
      forceFetching: Boolean,
      refreshTransaction: Boolean
  ) {
    // Clears every load still in disposables, including an earlier refresh's, so stale results do
    // not reach the view.
    disposables.clear()
    // observeTopUpRecordsMapped maps the stored cards to the user's relation to this CAN.
    (dataSource.observeTopUpRecordsMapped(cardEntity?.can) as Single<CardRelationEntity>)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer { cardRelationEntity ->
              this.cardRelationEntity = cardRelationEntity
              with(view as CbtCardDetailFragment) {
                this.cardRelationEntity = cardRelationEntity
              }
              // Recomputed with the new relation: AA_CARD when owned, otherwise TEMPORARY_AA_CARD,
              // unless the CAN is in the 8000 range.
              updateCardType()
              if (cardRelationEntity.isOwnCard()) {
                dataSource
                    .getCard(cardEntity?.can)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { cardEntity ->
                          val entity = cardEntity
                          with(view as CbtCardDetailFragment) { this.cardEntity = entity }
                          // Holds the balance-delay notice flag looked up by the user's NRIC or
                          // FIN, not the NRIC itself.
                          val nricOrFin =
                              userProfileDataSource.isShowBalanceDelayNotice(
                                  accountUtil.buildUserEntity().nricOrFin)
                          (view as CbtCardDetailFragment).updateCardUi(selfNfcSimCan, nricOrFin)
                          localCardLoaded = true
                        })
                    .also { disposables.add(it) }
                // The server detail loads alongside the local card, with forceFetching passed
                // straight through.
                dataSource
                    .getCardDetail(cardEntity?.can, "CBT", forceFetching)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { cardDetailEntity ->
                          if (cardDetailEntity.cardTransactions?.isEmpty() == true) {
                            (view as CbtCardDetailFragment).showEmptyTransactions()
                          } else {
                            // Reached for a non-empty or null list; a null list leaves the shown
                            // transactions unchanged.
                            cardDetailEntity.cardTransactions?.let {
                              (view as CbtCardDetailFragment).showTransactions(it.toMutableList())
                            }
                          }
                          // Every detail load that returns an activated ATU status triggers
                          // another instant reward attempt.
                          cardDetailEntity.atuStatus?.let {
                            (view as CbtCardDetailFragment).updateAtuStatus(it)
                            if (it.isActivated()) {
                              tryCbtAtuInstantReward()
                            }
                          }
                          // When the server's type differs from the card passed in, the activity
                          // redraws with the server's card info and keeps its own transactions and
                          // flags.
                          if (cardDetailEntity.cardInfo?.type != cardEntity?.type) {
                            cardDetailEntity.cardInfo?.let {
                              with(view as CbtCardDetailFragment) {
                                val activity = requireActivity() as CardDetailActivity
                                activity.showCardDetail(
                                    false,
                                    it,
                                    activity.transactionEntityArrayList,
                                    activity.disableAdd,
                                    activity.addCardSuccess)
                              }
                            }
                          }
                        },
                        Consumer {
                          ErrorUtils.handleErrorWithCallbacks(
                              it, com.thoughtworks.ezlink.base.functors.Action2<Int, String> { code, msg ->
                            with(view as CbtCardDetailFragment) {
                              // Every detail error empties the transaction list first.
                              showTransactions(ArrayList())
                              // With refreshTransaction on, code 1 or 4 shows the refresh-failed
                              // banner, and only while the fragment is resumed and added; code 4
                              // with refreshTransaction off goes to showNotification.
                              if (refreshTransaction &&
                                  (code == 1 ||
                                      code == 4)) {
                                if (isResumed && isAdded) {
                                  NotificationBarsView.showMessagesWithDismiss(
                                      requireActivity()
                                          .window
                                          .decorView
                                          .findViewById<ViewGroup>(android.R.id.content),
                                      arrayOf(
                                          getString(R.string.refresh_card_trans_history_error)),
                                      NotificationBarsView.errorLayoutRes,
                                      NotificationBarsView.smallOffset)
                                }
                              } else {
                                showNotification(code, msg)
                              }
                            }
                          }, true)
                        })
                    .also { disposables.add(it) }
              } else {
                (view as CbtCardDetailFragment).updateCardUi(null, false)
                // A card the user does not own gets a card UI with no SIM CAN and no delay notice,
                // then is stored as temporary.
                saveAsTemporaryCard(cardEntity)
              }
            },
            Consumer(
                RefreshCardDetailErrorHandler(
                    this,
                )))
        .also { disposables.add(it) }
  }

  /**
   * Pending activation and pending deactivation share the pending icon; any other status text
   * clears it, and errors are dropped.
   */
  fun refreshCCAtuStatus() {
    dataSource
        .getConcessionCardATUStatus(cardEntity?.can)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer { atuStatus ->
              (view as CbtCardDetailFragment).run {
                this.atuStatus = atuStatus
                when (atuStatus.status) {
                  "Pending Activation", "Pending Deactivation" -> {
                    showAtuPending()
                  }
                  "Activated" -> {
                    showAtuActivated()
                  }
                  else -> binding.atuStatusIcon.setImageDrawable(null)
                }
              }
            },
            Consumer {})
        .also { disposables.add(it) }
  }

  /**
   * Sets isTemporary on the passed object itself; a null entity is passed on to saveLocalCard
   * unmarked.
   */
  fun saveAsTemporaryCard(cardEntity: CardEntity?) {
    cardEntity?.isTemporary = true
    dataSource
        .saveLocalCard(cardEntity)
        .subscribeOn(ExecutorScheduler(ExecutorHelper.executor, false))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : BaseSingleObserver<Any?>() {
              override fun onSubscribe(d: Disposable) {
                disposables.add(d)
              }

              override fun onSuccess(result: Any) {
                (view as CbtCardDetailFragment).run {
                  // A temporary card cannot be pulled to refresh: the swipe layout is disabled and
                  // its spinner stopped.
                  binding.swipeRefreshLayout.isEnabled = false
                  binding.swipeRefreshLayout.isRefreshing = false
                }
                // The sync check and balance watch start only after the save succeeds.
                updateSyncState()
                // Looks up the presenter's own CAN, not the saved entity's; each emitted card
                // updates the balance, or sets an empty string without one. Balance errors report
                // with code 9 and save errors with code 10.
                dataSource
                    .getCard(this@CardDetailPresenter.cardEntity?.can)
                    .subscribeOn(ExecutorScheduler(ExecutorHelper.executor, false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : BaseObserver<CardEntity>() {
                          override fun onSubscribe(d: Disposable) {
                            temporaryCardDisposable?.let { disposables.remove(it) }
                            temporaryCardDisposable = d
                            disposables.add(d)
                          }

                          override fun onNext(cardEntity: CardEntity) {
                            (view as CbtCardDetailFragment).updateBalance(
                                cardEntity.availableBalance ?: "")
                          }

                          override fun handleError(e: Throwable) {
                            ErrorUtils.handleErrorWithCallbacks(
                                e, CardDetailCallback(this@CardDetailPresenter, 9), true)
                          }
                        })
              }

              override fun handleError(e: Throwable) {
                ErrorUtils.handleErrorWithCallbacks(
                    e, CardDetailCallback(this@CardDetailPresenter, 10), true)
              }
            })
  }

  /**
   * An 8000-range CAN wins over any relation, so an owned 8000-range card is still
   * TEMPORARY_CC_CARD. With no relation the type is INVALID; an owned card gets AA_CARD and any
   * other TEMPORARY_AA_CARD.
   */
  fun updateCardType() {
    cardType =
        when {
          cardEntity != null && CanUtils.isPrefixInRange8000(cardEntity.can) -> {
            IKycSetupAtu.AtuCardType.TEMPORARY_CC_CARD
          }
          cardRelationEntity == null -> {
            IKycSetupAtu.AtuCardType.INVALID
          }
          cardRelationEntity?.isOwnCard() == true -> {
            IKycSetupAtu.AtuCardType.AA_CARD
          }
          else -> IKycSetupAtu.AtuCardType.TEMPORARY_AA_CARD
        }
  }

  /**
   * A reward dialog shows only when the response reports success; failures are only logged.
   */
  fun tryCbtAtuInstantReward() {
    dataSource
        .tryInstantReward(TryInstantRewardRequest.ofCbtAtuType(cardEntity?.can))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : BaseSingleObserver<TryInstantRewardResponse>() {
              override fun onSubscribe(d: Disposable) {
                disposables.add(d)
              }

              override fun onSuccess(response: TryInstantRewardResponse) {
                if (response.isSucceeded) {
                  with(view as CbtCardDetailFragment) {
                    RewardDialog.show(context, response)
                  }
                }
              }

              override fun handleError(e: Throwable) {
                Timber.e(e)
              }
            })
  }

  /** Removes the card on the server and locally; success closes the screen with a notice. */
  fun removeCard(request: RemoveCardRequest) {
    (view as CbtCardDetailFragment).setLoading(true)
    // Success goes to CardDetailCallback with code 2; errors go to RemoveCardErrorHandler.
    dataSource
        .removeCardAndCache(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CardDetailCallback(this, 2), Consumer(RemoveCardErrorHandler(this)))
        .also { disposables.add(it) }
  }
}
