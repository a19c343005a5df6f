package com.thoughtworks.ezlink.workflows.main.tutorial;

import com.thoughtworks.ezlink.base.BaseActivity;

/** NFC tap demo opened from troubleshooting; leaving it reports the demo as finished. */
public class NFCTutorialDemoActivity extends BaseActivity {
    /** The result code the troubleshooting screen reads as "demo finished". */
    public static final int RESULT_FINISHED = 2;

    @Override
    public void finish() {
        setResult(RESULT_FINISHED);
        super.finish();
    }
}
