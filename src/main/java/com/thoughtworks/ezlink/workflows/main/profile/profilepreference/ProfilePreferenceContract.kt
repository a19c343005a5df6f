package com.thoughtworks.ezlink.workflows.main.profile.profilepreference

import com.thoughtworks.ezlink.base.BasePresenter

interface ProfilePreferenceContract {
    /**
     * Presenter and View declare no members beyond BasePresenter; callers cast to concrete types.
     */
    interface Presenter : BasePresenter {
    }

    interface View {

    }
}
