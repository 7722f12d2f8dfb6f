/*
 * Fills one exercise row from an ExerciseRealm and wires three tap targets: the row selects the
 * exercise, the cover asks for its video, and the favorite button adds or removes it depending on
 * the flag passed at bind time.
 */
package com.lorralor.new_android.presentation.exercises_list.exercises

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.loadWithGlide
import kotlinx.android.synthetic.main.list_item_exercise.view.*

class ExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(exercise: ExerciseRealm, isFavorite: Boolean, listener: ExerciseListener) {
        with(itemView) {

            setOnClickListener {
                listener.onExerciseSelected(exercise.id)
            }

            // Picks the cover variant for a 95x80 dp slot converted to pixels; a missing variant
            // or url loads an empty string.
            ivCover.loadWithGlide(exercise.cover.getForSize(dpToPxInt(95), dpToPxInt(80))?.url
                    ?: "")

            ivCover.setOnClickListener {
                listener.onShowVideoClick(exercise.id)
            }

            tvTitle.text = exercise.name?.get() ?: ""
            // An unknown difficulty name leaves the indicator untouched, so it can keep a recycled
            // row's value.
            TrainingDifficulty.fromName(exercise.difficulty)?.let {
                difficultyIndicator.difficulty = it
            }

            btnFavorite.setOnClickListener {
                // isFavorite is captured at bind time, so the row must be rebound after a change
                // for the next tap to call the opposite method.
                if (isFavorite) {
                    listener.onRemoveFromFavoritesSelected(exercise.id)
                } else {
                    listener.onAddToFavoritesSelected(exercise.id)
                }
            }

            icFavoriteEnable.isSelected = isFavorite
            icFavoriteDisabled.isSelected = isFavorite
        }
    }

    companion object {
        const val LAYOUT = R.layout.list_item_exercise
    }
}
