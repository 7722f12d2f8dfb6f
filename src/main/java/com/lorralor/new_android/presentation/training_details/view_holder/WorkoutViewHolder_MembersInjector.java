/*
 * Fills the programFreeUsageController field of a WorkoutViewHolder through Dagger's
 * MembersInjector interface. The provider stays fixed from construction. Each injectMembers call
 * fetches one controller from it and assigns that controller through the static
 * injectProgramFreeUsageController. That method can also be used directly when a controller is
 * already at hand.
 */
package com.lorralor.new_android.presentation.training_details.view_holder;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutViewHolder_MembersInjector implements MembersInjector<WorkoutViewHolder> {
    private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

    public WorkoutViewHolder_MembersInjector(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
    }

    public static MembersInjector<WorkoutViewHolder> create(
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        return new WorkoutViewHolder_MembersInjector(programFreeUsageControllerProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(WorkoutViewHolder instance) {
        // The provider is asked on every injection, not once at construction; a null instance
        // throws a NullPointerException when the field is written.
        injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
    }

    public static void injectProgramFreeUsageController(
            WorkoutViewHolder instance, ProgramFreeUsageController programFreeUsageController) {
        // The assignment overwrites any earlier value and accepts null.
        instance.programFreeUsageController = programFreeUsageController;
    }
}
