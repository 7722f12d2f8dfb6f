package com.lorralor.new_android.presentation.onboarding

import android.content.Context
import com.lorralor.new_android.presentation.base.BaseFragmentView

/**
 * Base of the onboarding pages: each page reports its choice to the host activity through
 * [dataHandler], which is set while the page is attached to an [OnboardingDataHandler].
 */
abstract class OnboardingBaseFragment : BaseFragmentView() {

    protected var dataHandler: OnboardingDataHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the handler leaves dataHandler null, so pages must allow
        // for that.
        dataHandler = context as? OnboardingDataHandler
    }

    override fun onDetach() {
        // Cleared so that a detached page keeps no reference to its old host.
        dataHandler = null
        super.onDetach()
    }
}
