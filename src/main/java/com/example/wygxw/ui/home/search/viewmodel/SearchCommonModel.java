/*
 * Holds the search keyword as LiveData, giving observers a read-only view and offering a setter
 * that delivers each new value synchronously.
 */
package com.example.wygxw.ui.home.search.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The search keyword, shared by SearchActivity and its tab fragments (scoped to the activity).
 * Every tab observes it; the visible one runs the search.
 */
public class SearchCommonModel extends ViewModel {

    /**
     * Holds no value until the first setKeyword, so a tab that observes early gets nothing until
     * then.
     */
    private final MutableLiveData<String> keyword = new MutableLiveData<>();

    public LiveData<String> getKeyword() {
        return keyword;
    }

    /**
     * Main thread only.
     */
    public void setKeyword(String keyword) {
        // setValue hands the value at once to every active observer.
        this.keyword.setValue(keyword);
    }
}
