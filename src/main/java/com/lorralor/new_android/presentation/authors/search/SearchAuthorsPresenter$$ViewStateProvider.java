/*
 * Supplies the view-state factory for the author search presenter; each getViewState call builds a
 * new SearchAuthorsView$$State.
 */
package com.lorralor.new_android.presentation.authors.search;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SearchAuthorsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchAuthorsView$$State();
    }
}
