/*
 * Shows the help screen for trouble tapping a card, picking one of two layouts from an intent
 * flag. Either entry opens the NFC tutorial, and when the tutorial reports it finished, this
 * screen closes too.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.tutorial.NFCTutorialDemoActivity;

public class TopUpToNFCTroubleShootingActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.trouble_shooting_title)
    TextView title;

    @BindView(R.id.row_3)
    TextView troubleShootingIcon;

    @BindView(R.id.row_3_msg)
    TextView troubleShootingMessage;

    @BindView(R.id.nfc_game_item_1)
    LinearLayout nfcGameItem1Layout;

    @BindView(R.id.nfc_game_item_2)
    LinearLayout nfcGameItem2Layout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    public Unbinder unbinder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_to_nfctrouble_shooting);
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.talritix_status_bar_dark_blue));
        // Binds to the decor view. The Unbinder is kept so that onDestroy can release the bound
        // views.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // A missing extra reads as false, which gives the default top-up layout.
        boolean showGameEntry = intent.getBooleanExtra("ARG_IS_NFC_POSITION_FOUND", false);
        // The flag set shows the game title and second entry and hides row 3's icon and message.
        // Otherwise the top-up title, first entry and row 3 are shown.
        if (showGameEntry) {
            title.setText(R.string.nfc_game_trouble_shooting_title);
            nfcGameItem1Layout.setVisibility(View.GONE);
            nfcGameItem2Layout.setVisibility(View.VISIBLE);
            troubleShootingIcon.setVisibility(View.GONE);
            troubleShootingMessage.setVisibility(View.GONE);
        } else {
            title.setText(R.string.toup_up_trouble_shooting_label);
            nfcGameItem1Layout.setVisibility(View.VISIBLE);
            nfcGameItem2Layout.setVisibility(View.GONE);
            troubleShootingIcon.setVisibility(View.VISIBLE);
            troubleShootingMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.nfc_game_item_1)
    public void clickGameItem1Entry() {
        // Both entries use request code 10001, and onActivityResult does not check the request
        // code.
        startActivityForResult(new Intent(this, NFCTutorialDemoActivity.class), 10001);
    }

    @OnClick(R.id.nfc_game_item_2)
    public void clickGameItem2Entry() {
        startActivityForResult(new Intent(this, NFCTutorialDemoActivity.class), 10001);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result equal to RESULT_FINISHED closes this screen, whichever request produced it.
        if (resultCode == NFCTutorialDemoActivity.RESULT_FINISHED) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
