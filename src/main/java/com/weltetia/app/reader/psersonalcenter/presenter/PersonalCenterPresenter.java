package com.weltetia.app.reader.psersonalcenter.presenter;

/**
 * Loads the user detail from the server; the result goes to the view's ProfileUpdateListener.
 */
public interface PersonalCenterPresenter {
    void loadUserDetail(int sync);
}
