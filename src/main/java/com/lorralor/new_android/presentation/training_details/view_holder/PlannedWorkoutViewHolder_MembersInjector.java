/*
 * Fills the programFreeUsageController field of a PlannedWorkoutViewHolder through Dagger's
 * MembersInjector interface. The injector holds the ProgramFreeUsageController provider it was
 * created with. Each injectMembers call asks that provider for a value and passes it to the static
 * injectProgramFreeUsageController. That static method can also be called on its own.
 */
package com.lorralor.new_android.presentation.training_details.view_holder;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlannedWorkoutViewHolder_MembersInjector
        implements MembersInjector<PlannedWorkoutViewHolder> {
    private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

    public PlannedWorkoutViewHolder_MembersInjector(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
    }

    public static MembersInjector<PlannedWorkoutViewHolder> create(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        return new PlannedWorkoutViewHolder_MembersInjector(programFreeUsageControllerProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(PlannedWorkoutViewHolder instance) {
        // One get() per call, so every injected view holder receives whatever the provider returns
        // at that moment.
        injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
    }

    public static void injectProgramFreeUsageController(
            PlannedWorkoutViewHolder instance, ProgramFreeUsageController programFreeUsageController) {
        // Plain field write with no null check; the field must be visible from this package.
        instance.programFreeUsageController = programFreeUsageController;
    }
}
