package com.thoughtworks.ezlink.workflows.fwd;

import com.thoughtworks.ezlink.base.functors.Action0;

/**
 * Focus changes of the FWD form. 0/4: the NRIC field gains focus (its error clears); 1: it loses
 * focus (the NRIC is checked); 2: the birthday field gains focus (the picker opens); 3: it loses
 * focus (the button state is refreshed).
 */
class FWDFocusListener implements Action0 {
    private final FWDDescFragment fragment;
    private final int type;

    FWDFocusListener(FWDDescFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void apply() {
        switch (type) {
            case 0:
            case 4:
                fragment.setNricError(false);
                break;
            case 1:
                fragment.setNricError(!fragment.isNricValid(fragment.etNric.getText().toString()));
                break;
            case 2:
                new FWDClickListener(fragment, 1).onClick(fragment.edBirthday);
                break;
            default:
                fragment.refreshActivateState();
                break;
        }
    }
}
