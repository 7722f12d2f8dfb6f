/*
 * Hands a RelaxDayPresenter its ProgramFreeUsageController. The injector holds a single Provider,
 * and every injectMembers call asks it for a value and stores that value in the presenter's field
 * through injectProgramFreeUsageController.
 */
package com.lorralor.new_android.presentation.relax_day;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelaxDayPresenter_MembersInjector implements MembersInjector<RelaxDayPresenter> {

    private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

    public RelaxDayPresenter_MembersInjector(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
    }

    public static MembersInjector<RelaxDayPresenter> create(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        return new RelaxDayPresenter_MembersInjector(
                programFreeUsageControllerProvider);
    }

    @Override
    public void injectMembers(RelaxDayPresenter instance) {
        // get runs before the instance is touched, so a null presenter still triggers the provider
        // and then fails with a NullPointerException inside the setter.
        injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
    }

    public static void injectProgramFreeUsageController(
            RelaxDayPresenter instance, ProgramFreeUsageController programFreeUsageController) {
        instance.programFreeUsageController = programFreeUsageController;
    }


}
