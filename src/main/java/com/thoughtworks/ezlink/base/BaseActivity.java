package com.thoughtworks.ezlink.base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activities' common parent. */
public abstract class BaseActivity extends AppCompatActivity {
}
