package com.thoughtworks.ezlink.data.source.local;

import android.content.Context;

import androidx.room.Room;

import com.thoughtworks.ezlink.data.source.local.room.TalriTixDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class LocalDataSourceModule {
    /**
     * The Room database holding the card, e-wallet and top-up tables. DataRepository writes server
     * answers into it as they arrive, on the main thread (RemoteDataSource delivers there).
     */
    @Provides
    @Singleton
    public TalriTixDatabase provideEZLinkCardDao(Context context) {
        return Room.databaseBuilder(context, TalriTixDatabase.class, "talritix.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    @Provides
    @Singleton
    public LocalDataSource provideLocalDataSource(TalriTixDatabase database) {
        return new LocalDataSource(database);
    }

    @Provides
    @Singleton
    public LocalUserProfileDataSource provideLocalUserProfileDataSource(Context context) {
        return new LocalUserProfileDataSource(context);
    }

    @Provides
    @Singleton
    public LocalUserAccountDataSource provideLocalUserAccountDataSource(Context context) {
        return new LocalUserAccountDataSource(context);
    }
}
