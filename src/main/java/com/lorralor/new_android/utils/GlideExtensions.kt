package com.lorralor.new_android.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorralor.new_android.R

/**
 * Loads the image at the url (a web address or a local file path) into this view. The callback
 * runs once the request is done, whether the image came or not, so callers can lay out around
 * the view either way. A null or empty url leaves the view empty.
 */
fun ImageView.loadWithGlide(url: String?, onLoaded: () -> Unit = {}, circleCrop: Boolean = false) {
    // Glide.with(this) ties the request to the lifecycle of the view's host, and into(this) clears
    // an earlier request still pending on this view.
    var request = Glide.with(this)
        .load(url)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                onLoaded()
                // Returning false lets Glide still put its error image on the view; true would
                // mean the listener handled the failure itself.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onLoaded()
                // False again, so Glide itself sets the image on the view after the callback.
                return false
            }
        })
    // Options have to be set before into(), which starts the load.
    if (circleCrop) {
        request = request.circleCrop()
    }
    request.into(this)
}

fun ImageView.loadWithGlide(@DrawableRes drawableRes: Int) {
    Glide.with(this)
        .load(drawableRes)
        .into(this)
}

/**
 * Like loadWithGlide, but shows the error image when the url is null or the load fails.
 */
fun ImageView.loadWithGlideError(
    url: String?,
    @DrawableRes errorPlaceholderRes: Int = R.drawable.ic_uikit_avatar_placeholder
) {
    // The error image shows when the load fails, the fallback when the url is null.
    Glide.with(this)
        .load(url)
        .error(errorPlaceholderRes)
        .fallback(errorPlaceholderRes)
        .into(this)
}

/**
 * The same load under the parameter names some callers use.
 */
fun ImageView.loadWithGlideError(image: Any?, @DrawableRes errorImage: Int) {
    Glide.with(this)
        .load(image)
        .error(errorImage)
        .fallback(errorImage)
        .into(this)
}
