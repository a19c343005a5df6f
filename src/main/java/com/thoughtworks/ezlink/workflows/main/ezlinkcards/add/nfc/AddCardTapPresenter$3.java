package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.alipay.iap.android.loglite.fragmentclicks.CardTapCancelListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

class AddCardTapPresenter$3 extends BaseSingleObserver<List<CardEntity>> {
    public final AddCardTapPresenter presenter;
    public final String can;

    public AddCardTapPresenter$3(AddCardTapPresenter presenter, String can) {
        this.presenter = presenter;
        this.can = can;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }

    /**
     * Matches on exact CAN string equality. The first match opens a yes/no dialog and returns, so
     * the status request runs only when no saved card matches.
     */
    @Override
    public final void onSuccess(List<CardEntity> cardEntities) {
        Iterator<CardEntity> iterator = cardEntities.iterator();

        while (iterator.hasNext()) {
            CardEntity cardEntity = iterator.next();
            if (cardEntity.can.equals(this.can)) {
                // the card is already in the account: ask the user what to do
                AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
                fragment.progressBar.setVisibility(8);
                // Any dialog still open is dismissed before a new one replaces it in the
                // fragment's single dialog field.
                AppCompatDialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String message = fragment.getString(R.string.card_already_in_your_account);
                builder.setMessage(message);
                builder.setPositiveButton(fragment.getString(R.string.yes), (d, w) -> ((AddCardActivity) fragment.requireActivity()).onCardAdded(cardEntity, false, false));
                builder.setNegativeButton(fragment.getString(R.string.no), new AddCardTapDialogListener(fragment, 1));
                builder.setOnCancelListener(new CardTapCancelListener(fragment, 0));
                fragment.dialog = builder.show();
                return;
            }
        }

        // The CAN is passed on because the status handler needs it for the prefix check and for
        // adding the card.
        Single cardStatusSingle = this.presenter.dataSource.getCardStatus(this.can);
        cardStatusSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCardTapPresenter$4(this.presenter, this.can));
    }
}
