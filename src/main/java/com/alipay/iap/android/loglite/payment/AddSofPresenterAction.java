/*
 * Supplies the reactive steps of the add-card flow for AddSOFFormPresenter, and the mode given at
 * construction picks the step inside whichever interface method is called. apply() as Action0 sets
 * a status on the form view, accept() records or announces a saved card, and apply(Object) builds,
 * submits and confirms the request. The same mode number selects unrelated steps in each method:
 * mode 1 builds the request under apply(Object) but shows status 4 under apply().
 */
package com.alipay.iap.android.loglite.payment;

import android.preference.PreferenceManager;

import androidx.core.util.Pair;

import com.stripe.android.StripeNetworkUtils;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.stripe.android.model.SourceParams;
import com.thoughtworks.ezlink.base.BankCardException;
import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteCardFetcher;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.models.sof.AddSOFRequest;
import com.thoughtworks.ezlink.models.sof.PanFirstSixLastFourRequest;
import com.thoughtworks.ezlink.models.sof.PanMiddleRequest;
import com.thoughtworks.ezlink.models.sof.PanMiddleResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.security.EncryptionStrategy;
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFData;
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormFragment;
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormPresenter;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.zip.CRC32;

public final class AddSofPresenterAction implements Function, Consumer, Action0 {
    /**
     * Selects the branch in each of the three methods; a value without its own case falls to that
     * method's default branch.
     */
    public final int mode;
    public final AddSOFFormPresenter presenter;

    public AddSofPresenterAction(AddSOFFormPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override // com.thoughtworks.ezlink.base.functors.Action0
    public void apply() {
        // Modes 4 and 5 show status 2 and 3; every other mode, including 0 to 3, shows status 4.
        switch (this.mode) {
            case 4:
                ((AddSOFFormFragment) this.presenter.getView()).showStatus(2, null);
                return;
            case 5:
                ((AddSOFFormFragment) this.presenter.getView()).showStatus(3, null);
                return;
            default:
                ((AddSOFFormFragment) this.presenter.getView()).showStatus(4, null);
                return;
        }
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                SOFEntity verifiedEntity = (SOFEntity) obj;

                // getClass() does nothing here except throw NullPointerException if the presenter
                // is null.
                this.presenter.getClass();
                String sofId = verifiedEntity.sofId;
                String threeDsType = this.presenter.getCardInfo();
                // Mode 0 records the verified card's id and the current cardInfo with
                // Boolean.TRUE; mode 2 below records the same pair with null instead.
                this.presenter.getSofHelper().recordSofResult(sofId, threeDsType, Boolean.TRUE);
                return;
            case 1:
                AddSOFRequest addSOFRequest = (AddSOFRequest) obj;

                this.presenter.getClass();
                // Mode 1 stores the request's 3DS type in cardInfo. Modes 0 and 2 read it
                // back, so this must run first for them to record the current type.
                this.presenter.setCardInfo(addSOFRequest.threeDsType);
                return;
            case 2:
                SOFEntity sofEntity = (SOFEntity) obj;

                this.presenter.getClass();
                String entityId = sofEntity.sofId;
                String entityThreeDsType = this.presenter.getCardInfo();
                this.presenter.getSofHelper().recordSofResult(entityId, entityThreeDsType, null);
                return;
            case 3:
                SOFEntity addedEntity = (SOFEntity) obj;

                // The entity is ignored; only the event pushed onto the change subject
                // matters.
                this.presenter.getDataSource().getSOFChangeSubject().onNext("");
                return;
            default:
                SOFEntity otherEntity = (SOFEntity) obj;

                // Every mode above 3 behaves exactly like mode 3.
                this.presenter.getDataSource().getSOFChangeSubject().onNext("");
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) throws Exception {
        switch (this.mode) {
            case 0:
                String input = (String) obj;

                // Modes 0 and the default pair the form's card number with the incoming string and
                // return whatever awaitSOF produces.
                return this.presenter.awaitSOF(this.presenter.getSofData().cardNumber, input);
            case 1:
                String deviceId = (String) obj;

                // Mode 1 turns a device id into an AddSOFRequest. It blocks the calling thread on
                // two server calls and one synchronous Stripe call, and any failure among them is
                // thrown out of apply().
                SOFHelper sofHelper = this.presenter.getSofHelper();
                sofHelper.getClass();
                AddSOFData addSOFData = this.presenter.getSofData();
                String cardNumber = addSOFData.cardNumber;
                String formatCardExpiry = StringUtils.formatCardExpiry(addSOFData.expirationMonth, addSOFData.expirationYear);
                // The number is split into its middle and its first six plus last four digits: a
                // 16-digit number gives 6 middle digits (indices 6 to 11) and a 10-digit edge
                // string. A number shorter than 10 characters makes substring throw
                // StringIndexOutOfBoundsException.
                String middleDigits = cardNumber.substring(6, cardNumber.length() - 4);
                EncryptionStrategy encryptionStrategy = sofHelper.encryptionStrategy;
                Pair<String, String> encryptedMiddle = encryptionStrategy.encrypt(middleDigits);
                PanMiddleRequest panMiddleRequest = new PanMiddleRequest(encryptedMiddle.first, encryptedMiddle.second, formatCardExpiry);
                DataSource dataSource = sofHelper.dataSource;
                // The middle part is sent first because the refNo in its response is needed by the
                // edge-digit request and by the final AddSOFRequest; blockingGet rethrows any
                // error.
                String refNo = ((PanMiddleResponse) dataSource.sendPanMiddle(panMiddleRequest).blockingGet()).refNo;
                Pair<String, String> encryptedEdges = encryptionStrategy.encrypt(cardNumber.substring(0, 6).concat(cardNumber.substring(cardNumber.length() - 4, cardNumber.length())));
                String edgeFirst = encryptedEdges.first;
                String edgeSecond = encryptedEdges.second;
                CRC32 crc32 = new CRC32();
                crc32.update(cardNumber.getBytes());
                // The CRC32 of the whole number, taken over its bytes in the platform default
                // charset, is sent as eight zero-padded upper-case hex digits, so a value of
                // 0x1A2B becomes "00001A2B". The response is not read; only a failure has an
                // effect.
                dataSource.sendPanFirstSixLastFour(new PanFirstSixLastFourRequest(edgeFirst, edgeSecond, refNo, String.format("%08X", Long.valueOf(crc32.getValue())))).blockingGet();
                Card card = new Card(cardNumber, addSOFData.expirationMonth, addSOFData.expirationYear, addSOFData.cvv);
                SourceParams sourceParams = new SourceParams();
                sourceParams.setType("card");
                // The card map holds the number, the expiry month and year and the CVC;
                // removeNullAndEmptyParams drops null and empty entries before the map becomes the
                // source parameters.
                AbstractMap cardMap = new HashMap<>();
                cardMap.put("number", card.getNumber());
                cardMap.put("exp_month", card.getExpMonth());
                cardMap.put("exp_year", card.getExpYear());
                cardMap.put("cvc", card.getCVC());
                StripeNetworkUtils.removeNullAndEmptyParams(cardMap);
                sourceParams.setApiParameterMap(cardMap);
                HashMap addressMap = new HashMap<>();
                addressMap.put("line1", card.getAddressLine1());
                addressMap.put("line2", card.getAddressLine2());
                addressMap.put("city", card.getAddressCity());
                addressMap.put("country", card.getAddressCountry());
                addressMap.put("state", card.getAddressState());
                addressMap.put("postal_code", card.getAddressZip());
                StripeNetworkUtils.removeNullAndEmptyParams(addressMap);
                HashMap ownerMap = new HashMap<>();
                ownerMap.put("name", card.getName());
                // Address is nested under owner only if its map still has entries after
                // removeNullAndEmptyParams; owner goes into sourceParams under the same rule.
                if (addressMap.keySet().size() > 0) {
                    ownerMap.put("address", addressMap);
                }
                StripeNetworkUtils.removeNullAndEmptyParams(ownerMap);
                if (ownerMap.keySet().size() > 0) {
                    sourceParams.setOwner(ownerMap);
                }
                // The Stripe source is created synchronously on this thread, and its type model is
                // cast to SourceCardData to match the "card" type set above.
                Source source = sofHelper.stripe.createSourceSynchronous(sourceParams);
                SourceCardData sourceCardData = (SourceCardData) source.getSourceTypeModel();
                FeatureToggleDataSource featureToggleDataSource = FeatureToggleUtils.dataSource;
                // Unless the skip toggle is on (its default comes from the bool resource), the
                // card data's country must equal "SG" ignoring case. A null value or any other value
                // throws BankCardException(101).
                if (!PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context).getBoolean("feature_toggle_key_skip_sg_check", featureToggleDataSource.getDefaultValue(com.thoughtworks.ezlink.R.bool.feature_toggle_key_skip_sg_check)) && !"SG".equalsIgnoreCase(sourceCardData.getCountry())) {
                    throw new BankCardException(101);
                }
                String threeDSecureStatus = sourceCardData.getThreeDSecureStatus();
                // A 3DS status of "not_supported" or "unknown" rejects the card with
                // BankCardException(102); a null status or any other value passes. The country
                // check runs first, so a card that fails both checks throws 101.
                if ("not_supported".equals(threeDSecureStatus) || "unknown".equals(threeDSecureStatus)) {
                    throw new BankCardException(102);
                }
                SourceCardData cardData = (SourceCardData) source.getSourceTypeModel();
                // The request carries the source id, the refNo from the middle-digit call and the
                // formatted expiry, and the 3DS type is set only when the status is non-null.
                AddSOFRequest addSOFRequest = new AddSOFRequest(source.getId(), refNo, formatCardExpiry);
                String threeDsType = cardData.getThreeDSecureStatus();
                if (threeDsType != null) {
                    // The type is upper-cased, e.g. "required" becomes "REQUIRED"; accept() mode 1
                    // later copies this value into cardInfo.
                    addSOFRequest.threeDsType = threeDsType.toUpperCase();

                }
                // The incoming string becomes the request's deviceId.
                addSOFRequest.deviceId = deviceId;
                return addSOFRequest;
            case 2:
                // Mode 2 submits a built request through addSOF2 and returns the result unchanged.
                return this.presenter.getDataSource().addSOF2((AddSOFRequest) obj);
            case 3:
                PreAuthResponse preAuthResponse = (PreAuthResponse) obj;

                this.presenter.getClass();
                // Mode 3 confirms the payment intent named by the pre-auth response, and
                // StripeIntentFunction mode 0 maps the confirmed intent to its id.
                Single confirmation = this.presenter.getSofHelper().confirmPaymentIntent(preAuthResponse.sourceId, preAuthResponse.clientSecret, StripeConfig.RETURN_URL);
                StripeIntentFunction intentFunction = new StripeIntentFunction(0);
                SingleMap intentSingle = new SingleMap<>(confirmation, intentFunction);
                // If the confirmation or the mapping fails, SingleResumeNext passes the error to a
                // RemoteCardFetcher in mode 4, whose returned Single the chain continues with.
                RemoteCardFetcher fallback = new RemoteCardFetcher(4, this.presenter, preAuthResponse);
                return new SingleResumeNext<>(intentSingle, fallback);
            default:
                String otherInput = (String) obj;

                return this.presenter.awaitSOF(this.presenter.getSofData().cardNumber, otherInput);
        }
    }
}
