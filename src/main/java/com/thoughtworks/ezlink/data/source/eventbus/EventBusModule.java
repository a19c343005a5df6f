/*
 * Builds the single app-wide EventBus and contributes two listeners to the Dagger set it is built
 * from. provideEventBus subscribes every listener in that set. Both listeners turn server events
 * into screens through open(): the auth listener acts at most once per auth token, the update
 * listener on each ForceUpdateEvent.
 */
package com.thoughtworks.ezlink.data.source.eventbus;

import android.content.Context;
import android.content.Intent;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.utils.EventBus;

import java.util.Set;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * The app's event bus, with the two app-wide listeners: a refused session opens
 * AuthExpiredActivity (once per session), a required update opens ForceUpgradeActivity.
 */
@Module
public class EventBusModule {
    /**
     * Activities are named by string for setClassName, so a renamed class still compiles but fails
     * at startActivity with ActivityNotFoundException.
     */
    static final String AUTH_EXPIRED_ACTIVITY = "com.thoughtworks.ezlink.workflows.tokenexpired.AuthExpiredActivity";
    static final String FORCE_UPGRADE_ACTIVITY = "com.thoughtworks.ezlink.workflows.upgrade.ForceUpgradeActivity";

    @Provides
    @Singleton
    public EventBus provideEventBus(Set<EventBus.Listener> listeners) {
        EventBus eventBus = new EventBus();
        for (EventBus.Listener listener : listeners) {
            eventBus.subscribe(listener);
        }
        return eventBus;
    }

    @Provides
    @IntoSet
    public EventBus.Listener provideAuthEventListener(Context context) {
        return event -> {
            // Only the type field is checked, so a ForceUpdateEvent, whose type is
            // TYPE_FORCE_UPDATE, never reaches this branch.
            if (event instanceof RemoteEvent && ((RemoteEvent) event).type == RemoteEvent.TYPE_AUTH_TOKEN_INVALID) {
                // One screen per session: none for calls refused after it expired once, or after a logout.
                AppComponent app = ((TalriTixApplication) context.getApplicationContext()).appComponent;
                String token = app.accountUtil().getAuthToken();
                // Recording the token as ended before opening makes later refusals of the same
                // token do nothing, and a null token opens nothing. For example, if two calls fail
                // with token A, only the first opens the screen.
                if (token != null && !token.equals(app.logoutHelper().endedToken)) {
                    app.logoutHelper().endedToken = token;
                    open(context, AUTH_EXPIRED_ACTIVITY, (RemoteEvent) event);
                }
            }
        };
    }

    @Provides
    @IntoSet
    public EventBus.Listener provideForceEventEventListener(Context context) {
        return event -> {
            // Matched by class, not by the type field, so a plain RemoteEvent of type
            // TYPE_FORCE_UPDATE is ignored here.
            if (event instanceof RemoteEvent.ForceUpdateEvent) {
                open(context, FORCE_UPGRADE_ACTIVITY, (RemoteEvent) event);
            }
        };
    }

    static void open(Context context, String activity, RemoteEvent event) {
        Intent intent = new Intent().setClassName(context, activity)
                .putExtra("arg_code", event.code)
                .putExtra("arg_message", event.message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
