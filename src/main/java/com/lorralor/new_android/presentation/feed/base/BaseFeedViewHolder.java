package com.lorralor.new_android.presentation.feed.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blakit.common.ui.BaseViewHolder;
import com.lorralor.new_android.R;
import com.lorralor.new_android.custom_view.LikeView;
import com.lorralor.new_android.interfaces.AuthorProvider;
import com.lorralor.new_android.interfaces.OnAuthorClickListener;
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener;
import com.lorralor.new_android.model.db.FeedRealm;
import com.lorralor.new_android.model.db.ImageRealm;
import com.lorralor.new_android.model.db.author.AuthorRealm;
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener;
import com.lorralor.new_android.utils.GlideExtensionsKt;
import com.lorralor.new_android.utils.LikeUtilsKt;
import com.lorralor.new_android.utils.RealmExtensionsKt;

import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.Unit;

/**
 * The part every feed row shares (post, new training, release notes): the author line, the like
 * button and the tap on the row. The listeners can be replaced between binds, as the author page's
 * holders do; the click handlers read them when the click happens.
 */
public class BaseFeedViewHolder extends BaseViewHolder {

    @Nullable
    private OnFeedClickListener listener;

    @Nullable
    private final OnAuthorClickListener authorClickListener;

    @Nullable
    private OnLikeFeedClickListener likeFeedClickListener;

    public BaseFeedViewHolder(@NonNull View itemView,
                              @Nullable OnFeedClickListener listener,
                              @Nullable OnAuthorClickListener authorClickListener,
                              @Nullable OnLikeFeedClickListener likeFeedClickListener) {
        super(itemView);
        this.listener = listener;
        this.authorClickListener = authorClickListener;
        this.likeFeedClickListener = likeFeedClickListener;
    }

    @Nullable
    public OnFeedClickListener getListener() {
        return listener;
    }

    public void setListener(@Nullable OnFeedClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    public OnLikeFeedClickListener getLikeFeedClickListener() {
        return likeFeedClickListener;
    }

    public void setLikeFeedClickListener(@Nullable OnLikeFeedClickListener likeFeedClickListener) {
        this.likeFeedClickListener = likeFeedClickListener;
    }

    /**
     * Binds the shared views; subclasses bind the rest (date, title, cover, description).
     */
    public void bind(@NonNull FeedRealm feed, @Nullable AuthorProvider authorProvider) {
        String feedId = feed.getId();
        itemView.setOnClickListener(view -> {
            if (listener != null) listener.onFeedClick(feedId);
        });
        setupAuthor(feed.getAuthorId(), authorProvider);
        setupLikes(feed);
    }

    /**
     * An author the provider doesn't know shows the placeholder avatar and no name, so a recycled
     * row never keeps the previous author.
     */
    private void setupAuthor(@NonNull String authorId, @Nullable AuthorProvider authorProvider) {
        View authorContainer = itemView.findViewById(R.id.authorContainer);
        CircleImageView ivAvatar = authorContainer.findViewById(R.id.ivAvatar);
        AuthorRealm author = authorProvider != null ? authorProvider.getAuthorById(authorId) : null;
        ImageRealm avatar = author != null ? RealmExtensionsKt.getForView(author.getAvatar(), ivAvatar) : null;
        GlideExtensionsKt.loadWithGlideError(ivAvatar, avatar != null ? avatar.getUrl() : null, R.drawable.ic_uikit_avatar_placeholder);
        ((TextView) authorContainer.findViewById(R.id.tvAuthor)).setText(author != null ? author.getNickname() : "");
        authorContainer.setOnClickListener(view -> {
            if (authorClickListener != null) authorClickListener.onAuthorClick(authorId);
        });
    }

    /**
     * Release notes take no likes, as on the feed details screen. The like button reports the
     * user's new taps, which are passed on with the feed id.
     */
    private void setupLikes(@NonNull FeedRealm feed) {
        LikeView btnLike = itemView.findViewById(R.id.btnLike);
        btnLike.setVisibility(!"RELEASE_NOTES".equals(feed.getType()) ? View.VISIBLE : View.GONE);
        btnLike.setupValue(LikeUtilsKt.selfLikesCount(feed.getLiked()), feed.getLikesCount());
        String feedId = feed.getId();
        btnLike.setOnLikeClickListener(likesCount -> {
            if (likeFeedClickListener != null) likeFeedClickListener.onLikeFeedClick(feedId, likesCount);
            return Unit.INSTANCE;
        });
    }
}
