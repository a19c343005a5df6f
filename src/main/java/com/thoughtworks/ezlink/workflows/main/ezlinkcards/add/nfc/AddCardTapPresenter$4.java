package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.alipay.iap.android.loglite.callbacks2.DialogClickListener;
import com.alipay.iap.android.loglite.fragmentclicks.CardTapCancelListener;
import com.alipay.iap.android.loglite.fragmentclicks.NfcHelpListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.card.CardStatus;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.CanUtils;
import com.thoughtworks.ezlink.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

class AddCardTapPresenter$4 extends BaseSingleObserver<CardStatus> {
    public final AddCardTapPresenter presenter;
    public final String can;

    public AddCardTapPresenter$4(AddCardTapPresenter presenter, String can) {
        this.presenter = presenter;
        this.can = can;
    }

    /**
     * A failed status request restarts the reader so the user can tap again, then hands the error
     * to the shared handler.
     */
    @Override
    public final void handleError(Throwable throwable) {
        this.presenter.startNfcReader();
        AddCardTapContract$View view = this.presenter.view;
        ErrorUtils.handleErrorWithCallbacks(throwable, new NfcHelpListener(view), true);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }

    @Override
    public final void onSuccess(CardStatus cardStatus) {
        // Checks run in order: CBT type in the 8000 range, then blocked, then expired. Only a card
        // that passes all three is added directly. The CBT branch neither logs nor restarts the
        // reader.
        if (CanUtils.isPrefixInRange8000(this.can) && "CBT".equals(cardStatus.type)) {
            AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
            fragment.hideLoading();
            String[] messages = new String[]{fragment.getString(R.string.cbt_concession_card_can_not_be_added)};
            NotificationBarsView.showErrorMessages((ViewGroup) fragment.requireActivity().getWindow().getDecorView()
                    .findViewById(android.R.id.content), messages);
        } else if ("blocked".equals(cardStatus.statusCategory)) {
            this.presenter.firebaseHelper.logErrorMessage("talritix_card_add_fail", "blocked card");
            this.presenter.startNfcReader();
            AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
            fragment.hideLoading();
            fragment.showErrorMessage(fragment.getString(R.string.add_a_block_card_tip));
        } else if (cardStatus.isExpired()) {
            this.presenter.firebaseHelper.logErrorMessage("talritix_card_add_fail", "expired card");
            // ask the user whether the expired card should still be added
            AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
            fragment.progressBar.setVisibility(8);
            AppCompatDialog dialog = fragment.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            String message = fragment.getString(R.string.do_you_want_to_add_expired_card);
            builder.setMessage(message);
            // Yes passes the CAN and card type on. No (action 2) hides loading and restarts the
            // reader.
            builder.setPositiveButton(fragment.getString(R.string.yes_small), new DialogClickListener(fragment, this.can, cardStatus.type, 2));
            builder.setNegativeButton(fragment.getString(R.string.no_small), new AddCardTapDialogListener(fragment, 2));
            builder.setOnCancelListener(new CardTapCancelListener(fragment, 1));
            fragment.dialog = builder.show();
        } else {
            ((AddCardTapFragment) this.presenter.view).addValidCard(this.can, cardStatus.type);
        }

    }
}
