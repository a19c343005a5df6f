package com.thoughtworks.ezlink.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * An activity hosting a flow of fragments: it shows its layout, and back goes to the current
 * fragment first when that fragment handles it (OnBackPressedListener).
 */
public class RouterActivity extends BaseActivity {
    /** The activity's layout; subclasses name it here or in getLayoutId. */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof OnBackPressedListener
                    && ((OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
