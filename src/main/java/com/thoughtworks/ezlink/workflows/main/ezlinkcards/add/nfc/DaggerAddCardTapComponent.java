/*
 * Builds the tap page's card-reader factory by hand. The component wraps the app component's
 * NfcHelper in a Provider and gives it, with the module, to the factory that the fragment passes
 * to its presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.utils.NfcHelper;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerAddCardTapComponent {
    static final class AddCardTapComponentImpl {
        public final AddCardTapModule_ProvideTalriTixCardReaderObservableFactory provideTalriTixCardReaderObservableProvider;

        public AddCardTapComponentImpl(AddCardTapModule addCardTapModuleParam, AppComponent appComponentParam) {
            GetNfcHelperProvider getNfcHelperProvider = new GetNfcHelperProvider(appComponentParam);
            provideTalriTixCardReaderObservableProvider =
                    new AddCardTapModule_ProvideTalriTixCardReaderObservableFactory(
                            addCardTapModuleParam, getNfcHelperProvider
                    );
        }

        public static final class GetNfcHelperProvider implements Provider<NfcHelper> {
            public final AppComponent appComponent;

            public GetNfcHelperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final NfcHelper get() {
                // The helper is fetched from the app component on every get(), with no caching
                // here.
                NfcHelper instance = appComponent.getNfcHelper();
                // A null helper fails at once with a Dagger precondition error instead of reaching
                // the reader.
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
        }
    }

    public static final class Builder {
        public AddCardTapModule addCardTapModule;

        public AppComponent appComponent;
    }
}
