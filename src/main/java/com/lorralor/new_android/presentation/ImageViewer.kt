/*
 * Full-screen swipeable image gallery: open() packs the URL list and starting index into the
 * launching intent, the activity reads them lazily, and a pager adapter inflates one zoomable page
 * per URL and loads it with Glide. A page-selected listener keeps the toolbar title as a one-based
 * "current/total" counter.
 */
package com.lorralor.new_android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.blakit.common.ui.BaseActivityView
import com.github.chrisbanes.photoview.PhotoView
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.doOnPageSelected
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.statusBarHeight
import kotlinx.android.synthetic.main.activity_image_viewer.*

class ImageViewer : BaseActivityView() {

    companion object {
        private const val URLS = "urls"
        private const val SELECTED_POSITION = "selected_position"

        fun open(context: Context, urls: List<String>, selectedPosition: Int = 0) {
            context.startActivity(
                Intent(context, ImageViewer::class.java)
                    .putExtra(URLS, urls.toTypedArray())
                    .putExtra(SELECTED_POSITION, selectedPosition)
            )
        }
    }

    // Falls back to an empty array when the extra is missing, which gives a pager with zero pages.
    private val urls: Array<String> by lazy {
        intent.getStringArrayExtra(URLS) ?: arrayOf()
    }

    private val selectedPosition: Int by lazy {
        intent.getIntExtra(SELECTED_POSITION, 0)
    }

    override fun getLayoutResID(): Int = R.layout.activity_image_viewer

    override fun setupView(savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        toolbar.setPadding(0, statusBarHeight(), 0, 0)

        btnBack.setOnClickListener { onBackPressed() }

        viewPager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            // The inflated page is both added to the container and returned as its key, which is
            // why isViewFromObject compares the two directly.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = View.inflate(this@ImageViewer, R.layout.item_page_image_viewer, null)
                val photoView = view.findViewById<PhotoView>(R.id.photoView)
                photoView.loadWithGlide(urls[position], circleCrop = false)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return urls.size
            }
        }

        viewPager.doOnPageSelected {
            tvTitle.text = "${it + 1}/${urls.size}"
        }

        viewPager.currentItem = selectedPosition

        // Set directly so the title is right even if no selection callback fires for the first
        // page; for example, position 2 of 5 URLs shows 3/5.
        tvTitle.text = "${selectedPosition + 1}/${urls.size}"
    }
}
