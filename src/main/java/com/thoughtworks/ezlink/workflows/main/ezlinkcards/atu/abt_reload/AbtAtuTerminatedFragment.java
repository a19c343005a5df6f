/*
 * Displays the terminated state of automatic top-up, built the same way as the pending screen.
 * onCreateView inflates its own layout, binds the toolbar and FAQ link, and installs the toolbar
 * as the host activity's action bar. Its help menu item opens AbtAtuHelpActivity, and the FAQ link
 * opens a web view with a fixed title and address. The unbinder set in onCreateView is released in
 * onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.OnBackPressedListener;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

import icepick.Icepick;

public class AbtAtuTerminatedFragment extends Fragment implements OnBackPressedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        Context contextThemeWrapper = getContext();
        LayoutInflater localInflater = LayoutInflater.from(contextThemeWrapper);
        // attachToRoot is false; the framework attaches the returned view to the container.
        View view = localInflater.inflate(R.layout.fragment_ezlinkcards_abt_atu_terminated, container, false);

        // The host activity must be an AppCompatActivity for the cast on the next line. The
        // options menu flag is then set so the help item appears.
        unbinder = ButterKnife.bind(this, view);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        return view;
    }

    @OnClick(R.id.ezrelead_faq_link)
    public void clickFAQ() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // Uses the same FAQ title and address as the pending screen.
        intent.putExtra("args_title", getString(R.string.abt_atu_top_up_faq));
        intent.putExtra("args_url", "https://www.transitcard.example/faqs/");
        startActivity(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_help, menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This matches the bind in onCreateView; calling it again without a fresh bind throws.
        unbinder.unbind();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent(getContext(), AbtAtuHelpActivity.class);
            startActivity(intent);
            // Only the help item is consumed; every other item falls back to the default handling.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final boolean onBackPressed() {
        // Returns false every time. Its meaning is decided by the code that calls
        // OnBackPressedListener.
        return false;
    }
}
