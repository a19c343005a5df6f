package com.thoughtworks.ezlink;

import android.content.Context;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideImageHelper. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideImageHelperFactory implements Provider<ImageHelper> {
  public final AppModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public AppModule_ProvideImageHelperFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageHelper get() {
    return Preconditions.checkNotNullFromProvides(module.provideImageHelper(contextProvider.get()));
  }
}
