/*
 * Shared search screen: text edits, debounced by 500 ms, go to the subclass's presenter, which
 * picks what shows through the three state methods. setupView wires the buttons, list and query
 * stream, and onDestroy disposes that stream.
 */
package com.lorralor.new_android.presentation.search.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.rxAfterTextChanged
import com.lorralor.new_android.utils.showKeyboard
import com.lorralor.new_android.utils.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_search.*
import java.util.concurrent.TimeUnit

abstract class BaseSearchActivity : BaseActivityView(), BaseSearchView {

    abstract val presenter: BaseSearchPresenter<out BaseSearchView>

    override fun getLayoutResID(): Int =
        R.layout.activity_search

    /**
     * Kept so onDestroy can dispose the text subscription; otherwise debounced queries could reach
     * the presenter after the activity is gone.
     */
    private var searchDisposable: Disposable? = null

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        btnClearSearch.setOnClickListener { etQuery.setText("") }
        setupSearchBar()
        window.exitTransition = null
        // Open the keyboard once the screen has settled
        etQuery.postDelayed({
            showKeyboard(etQuery)
        }, 1000)
    }

    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Hides both views, whereas toEmptyResults shows the empty view.
     */
    override fun toEmptyQueryState() {
        emptyView.invisible()
        recyclerView.invisible()
    }

    override fun toEmptyResults() {
        emptyView.visible()
        recyclerView.invisible()
    }

    override fun toResults() {
        // Starts each new result set at its first item instead of the previous scroll offset.
        recyclerView.scrollToPosition(0)
        emptyView.invisible()
        recyclerView.visible()
    }

    private fun setupSearchBar() {
        // Only the last edit before a 500 ms pause is sent, so typing "cat" quickly gives one call
        // with "cat". observeOn is needed because debounce emits on RxJava's computation
        // scheduler.
        searchDisposable = etQuery
            .rxAfterTextChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { presenter.onSearchQueryChanged(it) },
                onError = { it.printStackTrace() }
            )
    }

}
