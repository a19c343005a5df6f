/*
 * Empty View and Presenter marker types, where Presenter extends BasePresenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.base.BasePresenter

interface CardDetailContract {

    interface View {

    }

    interface Presenter:BasePresenter {

    }

}
