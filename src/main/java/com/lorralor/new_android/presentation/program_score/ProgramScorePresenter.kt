/*
 * Counts like taps for one program up to a fixed cap and sends them in batches. Each tap updates
 * the view and pushes the running total into a subject. After a half-second pause in tapping, only
 * the likes added since the last send go to LikeUtils.
 */
package com.lorralor.new_android.presentation.program_score

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.LikeUtils
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

@InjectViewState
class ProgramScorePresenter(
        private val programId: String)
    : BasePresenter<ProgramScoreView>() {

    private var likesCount: Int = 0
    private var previousUserLikesCount: Int = 0
    private val behaviorSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    companion object {
        private const val MAX_LIKE_COUNT = 50
    }

    init {
        // This runs before any view is attached, so the view state holds the command and applies
        // it once a view appears.
        viewState.setupDescription(MAX_LIKE_COUNT)
        // Once clicking pauses, send only the likes added since the previous request
        behaviorSubject.debounce(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // For example, taps reach 3 and then pause, so 3 is sent. Two more taps and a
                    // pause send 2, and 5 is stored.
                    LikeUtils.tryToLikeTraining(programId, getUserId(), it - previousUserLikesCount)
                    previousUserLikesCount = it
                }
                .subscribe()
    }

    fun onLikeClick() {
        // Taps after the fiftieth are ignored, with no message to the user.
        if (likesCount < MAX_LIKE_COUNT) {
            viewState.updateLikeView(++likesCount)
            behaviorSubject.onNext(likesCount)
        }
    }
}
