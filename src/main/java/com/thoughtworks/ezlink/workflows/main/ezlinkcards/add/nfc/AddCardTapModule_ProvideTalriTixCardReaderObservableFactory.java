/*
 * Dagger provider that builds a new card-reader Observable on every get(). Tags from the module's
 * dispatcher are emitted by an NfcObservableSubscriber, and each one is flat-mapped through the
 * NfcHelper into reader states. The presenter calls get() each time it starts polling, so each
 * call yields a separate stream.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.alipay.iap.android.loglite.callbacks2.MultiCallback;
import com.alipay.iap.android.loglite.callbacks2.NfcObservableSubscriber;
import com.thoughtworks.ezlink.utils.NfcHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddCardTapModule_ProvideTalriTixCardReaderObservableFactory implements Provider {
    public final AddCardTapModule module;

    public final javax.inject.Provider nfcHelperProvider;

    public AddCardTapModule_ProvideTalriTixCardReaderObservableFactory(AddCardTapModule module, javax.inject.Provider nfcHelperProvider) {
      this.module = module;
      this.nfcHelperProvider = nfcHelperProvider;
    }

    @Override
    public final Object get() {
      NfcHelper nfcHelper = (NfcHelper) nfcHelperProvider.get();
      // tags from the module's dispatcher are read through the NFC helper
      Observable instanceNew = Observable.create(new NfcObservableSubscriber(module.nfcDispatcher, 0)).flatMap(new MultiCallback(nfcHelper, 0));
      // Dagger requires @Provides results to be non-null, so this throws if the stream is null.
      Preconditions.checkNotNullFromProvides(instanceNew);
      return instanceNew;
    }
  }
