/*
 * Holds the four values that UpdateSOFModule_ProvidePresenterFactory reads, unchecked, each time
 * its get builds a presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import androidx.lifecycle.LifecycleOwner;

import com.thoughtworks.ezlink.models.sof.SOFEntity;

import dagger.Module;

@Module
public class UpdateSOFModule {

  public LifecycleOwner lifecycleOwner;

  public UpdateSOFContract.View view;

  public SOFEntity sofEntity;

  public String sofKey;

}
