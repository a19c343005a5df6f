/*
 * Pairs an empty FWD view role with a presenter role that extends BasePresenter.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import com.thoughtworks.ezlink.base.BasePresenter;

public interface FWDContract {
    public interface Presenter extends BasePresenter {}

    public interface View {}
}
