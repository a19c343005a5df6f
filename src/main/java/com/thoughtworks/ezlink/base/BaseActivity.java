package com.thoughtworks.ezlink.base;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activities: the toolbar's up arrow acts as back. */
public class BaseActivity extends AppCompatActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
