package com.thoughtworks.ezlink.utils.dynamicToggle;

import android.content.Context;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity;

import io.reactivex.Single;

/**
 * The server's frontend feature toggles (GET v1/frontend_feature_toggles), kept for ten minutes
 * (FrontendFeatureToggleEntity.isExpirationTime) before they are fetched again.
 */
public final class FrontedFeatureTogglesManager {
    private static FrontedFeatureTogglesManager instance;

    private final DataSource dataSource;
    public FrontendFeatureToggleEntity mFrontendFeatureToggleEntity;

    private FrontedFeatureTogglesManager(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static synchronized FrontedFeatureTogglesManager getInstance(Context context) {
        if (instance == null) {
            TalriTixApplication application = (TalriTixApplication) context.getApplicationContext();
            instance = new FrontedFeatureTogglesManager(application.getAppComponent().dataSource());
        }
        return instance;
    }

    /** The kept toggles while fresh, else a fetch. */
    public Single<FrontendFeatureToggleEntity> getFeatureToggles() {
        FrontendFeatureToggleEntity kept = mFrontendFeatureToggleEntity;
        return kept != null && !kept.isExpirationTime() ? Single.just(kept) : fetchToggles();
    }

    /** Fetches the toggles from the server and keeps them, from now on (their load time). */
    public Single<FrontendFeatureToggleEntity> fetchToggles() {
        return dataSource.getFrontedFeatureToggles().doOnSuccess(toggles -> {
            mFrontendFeatureToggleEntity = toggles;
            toggles.setLoadTime();
        });
    }
}
