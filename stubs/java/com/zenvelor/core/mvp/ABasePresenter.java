// Stand-in for the video SDK's ABasePresenter: the presenter base its recorder and editor
// wrappers build on (a view reference plus the activity lifecycle calls).
package com.zenvelor.core.mvp;

import android.os.Bundle;

public abstract class ABasePresenter<VIEW> {
    protected VIEW mView;

    public void attachView(VIEW view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
