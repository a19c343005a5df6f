/*
 * Builds the password and biometric login component and injects TfaBiometricLoginFragmentV2. The
 * outer class is never instantiated: builder() returns a Builder whose build() checks that both
 * the module and the app component were set, then returns a TfaLoginComponentV2Impl. On every
 * call, inject reads five services from the app component and checks each for null. It then
 * creates a new MaintenanceReminderMapper and presenter and sets the biometric helper.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper;
import com.thoughtworks.ezlink.workflows.common.mapper.MaintenanceReminderMapper;
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2;
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginPresenterV2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The password/biometric login graph: builder() gives the builder whose build() creates the component. */
@DaggerGenerated
public final class DaggerTfaLoginComponentV2 {
  private DaggerTfaLoginComponentV2() {
  }

  public static DaggerTfaLoginComponentV2.Builder builder() {
    return new DaggerTfaLoginComponentV2.Builder();
  }

  public static final class Builder {
    /**
     * The fields are public, but only the setter methods below reject null; assigning a field
     * directly skips that check.
     */
    public TfaLoginModuleV2 module;

    public AppComponent appComponent;

    public DaggerTfaLoginComponentV2.Builder tfaLoginModuleV2(TfaLoginModuleV2 module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerTfaLoginComponentV2.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException if either input was never set, checking the module first.
     */
    public final TfaLoginComponentV2 build() {
      Preconditions.checkBuilderRequirement(module, TfaLoginModuleV2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTfaLoginComponentV2.TfaLoginComponentV2Impl(module, appComponent);
    }
  }

  static final class TfaLoginComponentV2Impl implements TfaLoginComponentV2 {
    /**
     * Only inject reads these; they are fixed at construction.
     */
    public final TfaLoginModuleV2 tfaLoginModuleV2;

    public final AppComponent appComponent;

    public TfaLoginComponentV2Impl(TfaLoginModuleV2 tfaLoginModuleV2, AppComponent appComponentParam) {
      this.tfaLoginModuleV2 = tfaLoginModuleV2;
      this.appComponent = appComponentParam;
    }

    @Override
    public final void inject(TfaBiometricLoginFragmentV2 fragment) {
      AppComponent appComponent = this.appComponent;
      DataSource dataSource = appComponent.getDataSource();
      // Each service is null-checked right after it is fetched, so a null throws
      // NullPointerException before any presenter is built.
      Preconditions.checkNotNull(dataSource);
      UserProfileDataSource userProfileDataSource = appComponent.getUserProfileDataSource();
      Preconditions.checkNotNull(userProfileDataSource);
      AccountUtil accountUtil = appComponent.getAccountUtil();
      Preconditions.checkNotNull(accountUtil);
      BaseSchedulerProvider baseSchedulerProvider = appComponent.getBaseSchedulerProvider();
      Preconditions.checkNotNull(baseSchedulerProvider);
      BiometricAuthStorage biometricAuthStorage = appComponent.getBiometricAuthStorage();
      Preconditions.checkNotNull(biometricAuthStorage);
      // A new mapper is made on each inject call, so it is not shared between injections.
      MaintenanceReminderMapper maintenanceReminderMapper = new MaintenanceReminderMapper();
      // The module supplies the view, which the presenter receives first, ahead of the services.
      fragment.presenter = new TfaBiometricLoginPresenterV2(tfaLoginModuleV2.getView(), dataSource, userProfileDataSource, accountUtil, baseSchedulerProvider, biometricAuthStorage, maintenanceReminderMapper);
      // The helper is fetched after the presenter is assigned, so a null helper throws with the
      // presenter set but the helper not.
      BiometricHelper biometricHelper = appComponent.getBiometricHelper();
      Preconditions.checkNotNull(biometricHelper);
      fragment.biometricHelper = biometricHelper;
    }
  }
}
