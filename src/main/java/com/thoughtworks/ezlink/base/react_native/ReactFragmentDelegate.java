/*
 * Ties a React Native root view to a fragment's life cycle. createView starts the component named
 * mainComponentName, with the fragment's arguments as its initial properties. onResume and
 * onDestroy forward to the instance manager of the shared host, and onDestroy also unmounts the
 * view and clears the host. The delegate passes itself as back handler, so back presses that JS
 * does not consume reach the activity. permissionListener is set by whoever asks for permissions
 * and is dropped once it reports the result handled.
 */
package com.thoughtworks.ezlink.base.react_native;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Shows one React Native application inside a fragment: makes its root view, follows the
 * fragment's resume/destroy, and hands permission results to the listener JS asked with.
 */
public class ReactFragmentDelegate implements DefaultHardwareBackBtnHandler {
    public final Fragment fragment;
    public final ReactApplicationDelegate host;
    private final String mainComponentName;
    public PermissionListener permissionListener;
    private ReactRootView rootView;

    public ReactFragmentDelegate(Fragment fragment, ReactApplicationDelegate host, String mainComponentName) {
        this.fragment = fragment;
        this.host = host;
        this.mainComponentName = mainComponentName;
    }

    public ReactApplicationDelegate getApplicationDelegate() {
        return host;
    }

    /**
     * Each call goes through the host, which creates the instance manager on first use.
     */
    private ReactInstanceManager instanceManager() {
        return host.reactNativeHost.getReactInstanceManager();
    }

    public View createView() {
        rootView = new ReactRootView(fragment.requireContext());
        rootView.startReactApplication(instanceManager(), mainComponentName, fragment.getArguments());
        return rootView;
    }

    public void onResume() {
        instanceManager().onHostResume(fragment.requireActivity(), this);
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        // Skips onHostDestroy when no instance exists, since getReactInstanceManager would create
        // one, or when the fragment is already detached from its activity.
        if (host.reactNativeHost.hasInstance() && fragment.getActivity() != null) {
            instanceManager().onHostDestroy(fragment.getActivity());
        }
        // Clearing the host tears down its instance, so the next createView starts the JS
        // application afresh.
        host.reactNativeHost.clear();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // Dropped only once the listener reports it handled the result; otherwise it stays to
            // hear later results.
            permissionListener = null;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        fragment.requireActivity().onBackPressed();
    }
}
