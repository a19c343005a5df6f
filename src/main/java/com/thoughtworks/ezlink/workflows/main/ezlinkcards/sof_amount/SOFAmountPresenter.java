/*
 * Drives the screen where the user picks a funding source and a top-up amount. subscribe() binds
 * the card and calls loadData(), which loads the amounts and the non-expired sources in parallel
 * and shows the content only when both succeed. onAmountSelected() stores the chosen amount in
 * topUpFeesResponse, and onSofSelected() stores the chosen source in sofSourceManager. Each one
 * forwards the choice to the host activity when it implements IAtuAmountInterface, then recomputes
 * whether Next is enabled. Every subscription goes into compositeDisposable, so
 * clearSubscriptions() can drop pending work. The view is always cast to SOFAmountFragment, and
 * any other view implementation fails with ClassCastException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.sof.SOFFilter;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.widget.SmallTalritixCardView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.IAtuAmountInterface;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount.AddDdaOptionDialog;
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceManger;
import com.thoughtworks.ezlink.workflows.main.sof.dda.AddDdaSofActivity;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaLimitationResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class SOFAmountPresenter implements SOFAmountContract.Presenter {
    public final DataSource dataSource;
    public final SOFAmountContract.SOFAmountView view;
    public final BaseSchedulerProvider schedulerProvider;
    /**
     * Holds the disposables registered by the observers' onSubscribe, so they can all be cleared
     * together in clearSubscriptions().
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final CardEntity cardEntity;
    public final SOFEntity sofEntity;
    public final String fromType;
    public final boolean multipleChecked;
    /**
     * Tracks the currently selected source; its selectedSof feeds the Next-button rule in both
     * selection handlers.
     */
    public final SofSourceManger sofSourceManager = new SofSourceManger();
    public SOFEntity currentSofEntity;
    /**
     * When this is non-null, loadData() reuses the list instead of building the defaults.
     */
    public List<TopUpFeesResponse> amountList;
    /**
     * Holds the currently chosen amount, which starts as the value passed in by the module; while
     * it is null, Next stays disabled.
     */
    public TopUpFeesResponse topUpFeesResponse;

    public SOFAmountPresenter(SOFAmountContract.SOFAmountView view, DataSource dataSource, BaseSchedulerProvider schedulerProvider, CardEntity cardEntity, String fromType, boolean multipleChecked, TopUpFeesResponse topUpFeesResponse, SOFEntity sofEntity) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.cardEntity = cardEntity;
        this.sofEntity = sofEntity;
        this.fromType = fromType;
        this.multipleChecked = multipleChecked;
        this.topUpFeesResponse = topUpFeesResponse;
    }

    public final void loadData() {
        Single<List<TopUpFeesResponse>> amountsSingle;
        // A cached list wins; otherwise four default entries are built, each with 0.25 as the
        // first argument and 20, 30, 40 or 50 as the second.
        if (this.amountList != null) {
            amountsSingle = Single.just(this.amountList);
        } else {
            // Default top-up amounts
            List<TopUpFeesResponse> defaultAmounts = new ArrayList<>();
            defaultAmounts.add(new TopUpFeesResponse(0.25d, 20));
            defaultAmounts.add(new TopUpFeesResponse(0.25d, 30));
            defaultAmounts.add(new TopUpFeesResponse(0.25d, 40));
            defaultAmounts.add(new TopUpFeesResponse(0.25d, 50));
            amountsSingle = Single.just(defaultAmounts);
        }
        Scheduler backgroundScheduler = Schedulers.io();
        // Runs the amount source on the io scheduler and, on the main thread, hands the result to
        // SOFAmountResultConsumer with argument 0 before the result reaches the zip.
        SingleDoOnSuccess<List<TopUpFeesResponse>> amountsLoaded = new SingleDoOnSuccess<>(
                amountsSingle.subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()),
                new SOFAmountResultConsumer(this, 0));
        // Requests only non-expired sources, and includes DDA sources only when isAbtDdaEnabled()
        // is true.
        SOFFilter filter = new SOFFilter.Builder().withExpiredType("NONEXPIRED").needDda(isAbtDdaEnabled()).build();
        Single<List<SOFEntity>> sofEntities = this.dataSource.getSofList(filter, isCbtAtuFlow());
        // Flattens the list and wraps each entity in a SofModel keyed by SofType.valueOf of its
        // type string, which throws IllegalArgumentException for a type the enum lacks; the models
        // are then collected back into a list in the same order.
        Single<List<SofModel>> sofModels = new SingleFlatMapObservable<List<SOFEntity>, SOFEntity>(sofEntities, Observable::fromIterable)
                .map(entity -> new SofModel(SofType.valueOf(entity.getSofType()), entity))
                .map(model -> {
                    // Example: in the CBT ATU flow, a source whose card type is not allowed is
                    // kept but marked disabled, while outside that flow every model stays enabled.
                    model.disabled = isCbtAtuFlow() && model.getSofEntity().isCardTypeNotAllowed();
                    return model;
                })
                .toList();
        SingleDoOnSuccess<List<SofModel>> sofsLoaded = new SingleDoOnSuccess<>(
                sofModels.subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()),
                models -> {
                    ((SOFAmountFragment) this.view).sofChooseView.setSofItems(new ArrayList<>(models));
                    new SOFAmountResultConsumer(this, 1).accept(models);
                });
        // The content is shown once both the amounts and the sources have been loaded
        Single.zip(amountsLoaded, sofsLoaded, (amounts, models) -> "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadDataObserver(this));
    }

    public final boolean isCbtAtuFlow() {
        // Both conditions must hold, so a CBT card opened from another flow, or the ATU flow with
        // a non-CBT card, both return false.
        return this.cardEntity.isCbtCard() && "from_type_cbt_atu".equals(this.fromType);
    }

    public final boolean isAbtDdaEnabled() {
        return FeatureToggleUtils.isDdaEnabled() && this.cardEntity.isAbtCard();
    }

    public final void onSofSelected(SofModel sofModel) {
        this.sofSourceManager.selectSof(sofModel);
        SOFAmountFragment fragment = (SOFAmountFragment) this.view;
        // After a choice, the chooser shows only the selected source, replacing the full list that
        // loadData() set.
        fragment.sofChooseView.setSofItems(CollectionsKt.arrayListOf(this.sofSourceManager.selectedSof));
        if (fragment.getActivity() instanceof IAtuAmountInterface) {
            ((IAtuAmountInterface) fragment.getActivity()).onSofSelected(sofModel.getSofEntity());
        }
        SofModel selectedSof = this.sofSourceManager.selectedSof;
        // Next needs an amount, a selected source, and that source not being disabled; for
        // example, a disallowed card in the CBT ATU flow keeps Next off even when an amount is
        // chosen.
        fragment.nextButton.setEnabled(this.topUpFeesResponse != null && selectedSof != null && !selectedSof.disabled);
    }

    public final void onAmountSelected(TopUpFeesResponse topUpFeesResponse) {
        this.topUpFeesResponse = topUpFeesResponse;
        SOFAmountFragment fragment = (SOFAmountFragment) this.view;
        // Assumes the recycler's adapter is an AmountRecyclerViewAdapter; it marks the chosen
        // amount and then redraws all rows.
        AmountRecyclerViewAdapter adapter = (AmountRecyclerViewAdapter) fragment.topUpRecyclerView.getAdapter();
        adapter.selectedAmount = topUpFeesResponse;
        adapter.notifyDataSetChanged();
        if (fragment.getActivity() instanceof IAtuAmountInterface) {
            ((IAtuAmountInterface) fragment.getActivity()).setAmount(topUpFeesResponse.denomination * 100);
        }
        SofModel selectedSof = this.sofSourceManager.selectedSof;
        // Applies the same Next rule as onSofSelected, evaluated after the new amount has been
        // stored.
        fragment.nextButton.setEnabled(this.topUpFeesResponse != null && selectedSof != null && !selectedSof.disabled);
    }

    @Override
    public final void clearSubscriptions() {
        // clear() disposes pending loads but leaves the container usable, so a later subscribe()
        // can start loadData() again.
        this.compositeDisposable.clear();
    }

    public final void onAddSourceClicked() {
        SOFAmountFragment fragment = (SOFAmountFragment) this.view;
        // The DDA option dialog is offered only for ABT cards with the DDA toggle on; every other
        // case logs an analytics event and opens the add-bank-card screen.
        if (this.cardEntity.isAbtCard() && FeatureToggleUtils.isDdaEnabled()) {
            new AddDdaOptionDialog(fragment.requireActivity(), fragment).show();
        } else {
            fragment.analyticsHelper.logSimpleEvent("Auto Topup setup");
            SwitchToSPLActivity.Companion.launch(fragment.getContext(), ScreenType.ADD_BANK_CARD.name());
        }
    }

    @Override
    public final void subscribe() {
        SOFAmountFragment fragment = (SOFAmountFragment) this.view;
        SmallTalritixCardView smallTalritixCardView = fragment.smallCardView;
        CardEntity cardEntity = this.cardEntity;
        smallTalritixCardView.bindCard(cardEntity);
        boolean isAbtCard = cardEntity.isAbtCard();
        // The multiple checkbox appears only for ABT cards.
        fragment.multipleCheckboxLayout.setVisibility(isAbtCard ? View.VISIBLE : View.GONE);
        // Restores the checkbox to the value the module supplied, even when its row is hidden.
        fragment.multipleCheckbox.setChecked(this.multipleChecked);
        // Loading starts only after the card and checkbox have been bound.
        loadData();
    }

    /**
     * Shows the progress indicator while the zipped load runs and, on success, swaps the retry
     * page for the content page; on failure it hides progress and routes the error to the view's
     * retry page.
     */
    static class LoadDataObserver extends BaseSingleObserver<String> {
        public final SOFAmountPresenter presenter;

        public LoadDataObserver(SOFAmountPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(String result) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
            ((SOFAmountFragment) this.presenter.view).contentPage.setVisibility(View.VISIBLE);
            ((SOFAmountFragment) this.presenter.view).retryPage.setVisibility(View.GONE);
        }

        @Override
        public final void handleError(Throwable throwable) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
            ErrorUtils.handleErrorWithCallbacks(throwable, this.presenter.view::showRetryPage, true);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), true);
            // Registering the disposable here lets clearSubscriptions() cancel the zipped load.
            this.presenter.compositeDisposable.add(disposable);
        }
    }

    /**
     * Handles a DDA limitation check: when the limit is reached it shows a dismissible
     * notification bar over the activity content, and otherwise it launches AddDdaSofActivity
     * through the fragment's launcher; errors go to the view's error display.
     */
    static class DdaLimitationObserver extends BaseSingleObserver<DdaLimitationResponse> {
        public final SOFAmountPresenter presenter;

        public DdaLimitationObserver(SOFAmountPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void handleError(Throwable throwable) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
            ErrorUtils.handleErrorWithCallbacks(throwable, this.presenter.view::showError, true);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), true);
            this.presenter.compositeDisposable.add(disposable);
        }

        @Override
        public final void onSuccess(DdaLimitationResponse ddaLimitationResponse) {
            UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
            SOFAmountFragment fragment = (SOFAmountFragment) this.presenter.view;
            // Returning early means no add-DDA screen opens once the limit has been reached.
            if (ddaLimitationResponse.getReachLimitation()) {
                NotificationBarsView.Companion companion = NotificationBarsView.Companion;
                companion.showMessagesWithDismiss((ViewGroup) fragment.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), new String[]{fragment.getString(R.string.sof_with_dda_count_limitation)}, NotificationBarsView.snackbarLayoutRes, NotificationBarsView.mediumOffset);
                return;
            }
            Intent intent = new Intent(fragment.getContext(), AddDdaSofActivity.class);
            fragment.addDdaSofLauncher.launch(intent);
        }
    }
}
