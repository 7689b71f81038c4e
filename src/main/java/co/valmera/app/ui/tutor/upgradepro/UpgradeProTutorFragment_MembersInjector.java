/*
 * Sets UpgradeProTutorFragment's DataManager field from a provider. injectMembers casts the raw
 * instance and delegates to the static setter.
 */
package co.valmera.app.ui.tutor.upgradepro;

import co.valmera.app.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeProTutorFragment_MembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;

  public UpgradeProTutorFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not an UpgradeProTutorFragment causes a ClassCastException here.
    injectDataManager((UpgradeProTutorFragment) instance);
  }

  public void injectDataManager(UpgradeProTutorFragment instance) {
    setDataManager(instance, dataManagerProvider.get());
  }

  public static void setDataManager(UpgradeProTutorFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
