/*
 * Binds one header row of the training details list: description, hashtags, author, favorite
 * button, bought badge and like button. Most fields read the added-program value first and fall
 * back to the program value, though likes read only the program. bind runs every setup step, while
 * updateFavoriteState and updatePaidStatus re-run a single step so one state change does not touch
 * the rest of the row. The description text and the "show full" button share one expand/collapse
 * toggle.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.FavoritesTrainingProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnFavoritesTrainingSelectionListener
import com.lorralor.new_android.interfaces.OnLikeTrainingClickListener
import com.lorralor.new_android.interfaces.TagProvider
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.utils.selfLikesCount
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.isEllipsized
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

import kotlinx.android.synthetic.main.item_author_training_details_description.view.*

class DescriptionViewHolder(itemView: View) : GroupViewHolder(itemView) {

    // Interpolators are set once per holder in init, not on every bind.
    init {
        itemView.tvDescription.setExpandInterpolator(FastOutSlowInInterpolator())
        itemView.tvDescription.setCollapseInterpolator(FastOutSlowInInterpolator())
    }

    // Runs every setup step against the same item view; the steps write to separate child views,
    // so their order does not change the result.
    fun bind(
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        authorProvider: AuthorProvider,
        tagProvider: TagProvider,
        authorClickListener: OnAuthorClickListener,
        favoritesTrainingProvider: FavoritesTrainingProvider,
        favoritesTrainingSelectionListener: OnFavoritesTrainingSelectionListener,
        paidStatusProvider: TrainingPaidStatusProvider,
        likeTrainingClickListener: OnLikeTrainingClickListener
    ) {
        val root = itemView
        setupDescription(root, program, addedProgram)
        setupTags(root, program, addedProgram, tagProvider)
        setupAuthorInfo(root, authorProvider, program, addedProgram, authorClickListener)
        setupBtnFavorite(root, favoritesTrainingProvider, program, addedProgram, favoritesTrainingSelectionListener)
        setupBoughtIndicator(root, program, addedProgram, paidStatusProvider)
        setupLikes(root, program, addedProgram, likeTrainingClickListener)
    }

    // Refreshes only the favorite button, leaving the description, avatar and likes of the row as
    // they are.
    fun updateFavoriteState(
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        favoritesTrainingProvider: FavoritesTrainingProvider,
        favoritesTrainingSelectionListener: OnFavoritesTrainingSelectionListener
    ) {
        val root = itemView
        setupBtnFavorite(root, favoritesTrainingProvider, program, addedProgram, favoritesTrainingSelectionListener)
    }

    // Refreshes only the bought badge after a paid-status change.
    fun updatePaidStatus(
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        paidStatusProvider: TrainingPaidStatusProvider
    ) {
        val root = itemView
        setupBoughtIndicator(root, program, addedProgram, paidStatusProvider)
    }

    private fun setupDescription(
        root: View,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?
    ) {
        // The program description is used only when addedProgram or its description is null.
        val description = addedProgram?.description ?: program?.description
        val descriptionString = description?.get().orEmpty()

        root.tvDescription.text = descriptionString
        // Blank or missing text hides the description view but still assigns an empty string to
        // it.
        root.tvDescription.visibleIf(descriptionString.isNotBlank())
        root.tvDescription.setOnClickListener { toggleDescription(root) }

        // The "show full" button is only needed when the description doesn't fit
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            // Ellipsizing can only be measured after layout, so it is checked immediately only
            // when the row is laid out with no layout pending.
            root.btnShowFull.visibleIf(root.tvDescription.isEllipsized())
        } else {
            // Otherwise the check waits for the next layout pass of the row.
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so it runs for only one layout pass.
                    v.removeOnLayoutChangeListener(this)
                    root.btnShowFull.visibleIf(root.tvDescription.isEllipsized())
                }
            })
        }

        // The button and the text itself both call the same toggle, so either one expands or
        // collapses the description.
        root.btnShowFull.setOnClickListener { toggleDescription(root) }
    }

    private fun setupTags(
        root: View,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        tagProvider: TagProvider
    ) {
        // An empty added-program tag list counts as missing and falls back to the program tags,
        // not to no tags.
        val tagsIds = addedProgram?.tags?.takeIf { it.isNotEmpty() } ?: program?.tags
        // Ids with no known tag or a null name are dropped, so ids for "legs" and "arms" plus one
        // unknown id give "#legs #arms".
        val tagsText = tagsIds
            ?.mapNotNull { tagId -> tagProvider.getTagById(tagId)?.name?.get() }
            ?.joinToString(separator = " ") { "#$it" }

        root.tvTags.text = tagsText.orEmpty()
        // A null result (no tag list at all) and an empty result both hide the tags view.
        root.tvTags.visibleIf(tagsText.isNullOrBlank().not())
    }

    private fun setupAuthorInfo(
        root: View,
        authorProvider: AuthorProvider,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        authorClickListener: OnAuthorClickListener
    ) {
        // Only a null added-program author id falls back to the program author id.
        val authorId = addedProgram?.authorId ?: program?.authorId.orEmpty()
        // When no author is found, the container views are not changed by this bind.
        authorProvider.getAuthorById(authorId)?.let { author ->
            root.authorContainer.ivAvatar.loadWithGlideError(
                url = author.avatar.getForView(root.authorContainer.ivAvatar)?.url,
                errorPlaceholderRes = R.drawable.ic_uikit_avatar_placeholder
            )
            root.authorContainer.tvAuthor.text = author.nickname
            root.authorContainer.setBackgroundResource(R.drawable.ripple_rounded_rect_accent_12dp)
            root.authorContainer.setOnClickListener { authorClickListener.onAuthorClick(author.id) }
        }
    }

    private fun setupBtnFavorite(
        root: View,
        favoritesTrainingProvider: FavoritesTrainingProvider,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        favoritesTrainingSelectionListener: OnFavoritesTrainingSelectionListener
    ) {
        // Uses the same added-program-first id resolution as setupBoughtIndicator and the like
        // click.
        val trainingId = addedProgram?.trainingId ?: program?.id.orEmpty()
        root.btnFavorite.isSelected = favoritesTrainingProvider.isFavoriteTraining(trainingId)
        root.btnFavorite.setOnClickListener {
            // Favorite state is read again at click time instead of from btnFavorite.isSelected,
            // so the chosen action follows the provider even if the button was not refreshed.
            if (favoritesTrainingProvider.isFavoriteTraining(trainingId)) {
                favoritesTrainingSelectionListener.onRemoveTrainingToFavorites(trainingId)
            } else {
                favoritesTrainingSelectionListener.onAddTrainingToFavorites(trainingId)
            }
        }
    }

    private fun setupBoughtIndicator(
        root: View,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        paidStatusProvider: TrainingPaidStatusProvider
    ) {
        val trainingId = addedProgram?.trainingId ?: program?.id.orEmpty()
        root.ivBought.visibleIf(paidStatusProvider.trainingPaid(trainingId))
    }

    // Button text follows the state after the toggle: expanding shows "show less", collapsing
    // shows "show full".
    private fun toggleDescription(root: View) {
        if (root.tvDescription.isExpanded) {
            root.tvDescription.collapse()
            root.btnShowFull.text = root.context.getString(R.string.btn_show_full)
        } else {
            root.tvDescription.expand()
            root.btnShowFull.text = root.context.getString(R.string.btn_show_less)
        }
    }

    private fun setupLikes(
        root: View,
        program: ProgramRealm?,
        addedProgram: AddedProgramRealm?,
        likeTrainingClickListener: OnLikeTrainingClickListener?
    ) {
        // The like button shows only when isCustom is exactly false; a null program or a null
        // isCustom hides it.
        root.btnLike.visibleIf(program?.isCustom == false)
        // Both counts come from the program only and default to 0 when it or its fields are null.
        root.btnLike.setupValue(
            userLikesCount = program?.liked?.selfLikesCount() ?: 0,
            allLikeCount = program?.likesCount ?: 0
        )

        // With a null listener no like click handler is set here.
        likeTrainingClickListener?.let { listener ->
            root.btnLike.setOnLikeClickListener { likes ->
                val trainingId = addedProgram?.trainingId ?: program?.id.orEmpty()
                listener.onLikeTrainingClick(trainingId, likes)
            }
        }
    }

    // LAYOUT and create let the adapter inflate this row and build its holder.
    companion object {
        const val LAYOUT = R.layout.item_author_training_details_description

        fun create(itemView: View) = DescriptionViewHolder(itemView)
    }

}
