package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit

import com.thoughtworks.ezlink.base.BasePresenter

/** Choosing another saved card as a card's source of funds: the screen shows, the presenter loads and sends. */
interface UpdateSOFContract {
    interface View

    interface Presenter : BasePresenter
}
