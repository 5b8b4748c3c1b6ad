/*
 * Settings screen. onCreate inflates the config layout, finds each row and its label, sets their
 * texts and styles them from PreferencesHelper (text.size 16, color.main white and color.secondary
 * dark gray by default). It then gives each row its own listener object. Each listener holds this
 * activity and reads its package-private members, so those must stay visible to the package. The
 * password label depends on pass.for.login and is recomputed in onResume.
 */
package com.uy.books.reader.config;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.UyTextView;

public class ConfigActivity extends Activity {
    private LinearLayout textSizeBg, mainColorBg, secondaryColorBg,
            updateBg, restoreBg, passwordBg;
    /**
     * Package-private because ClearFavoriteClickListener and RestoreClickListener pass it as their
     * dialog anchor.
     */
    LinearLayout clearFavoriteBg;
    private UyTextView textSizeTextView, mainColorTextView,
            clearFavoriteTextView, updateTextView,
            restoreTextView, passwordTextView;
    /**
     * Package-private because the color and text-size dialogs anchor on headTitleView, and
     * SecondaryColorConfirmListener recolors secondaryColorTextView directly.
     */
    UyTextView headTitleView, secondaryColorTextView;

    /**
     * Indexed by the row tapped in the text-size dialog, so its order and length must match the
     * textsize_options array. Position 2 gives 16, the default size.
     */
    int[] textSizeOptions = new int[]{25, 20, 16, 12, 8};

    /**
     * Applies one size to the heading and all seven row labels. Called at start-up and by
     * TextSizeItemClickListener after a new size is saved.
     */
    final void applyTextSize(int txtSize) {
        headTitleView.setTextSize(txtSize);
        textSizeTextView.setTextSize(txtSize);
        mainColorTextView.setTextSize(txtSize);
        secondaryColorTextView.setTextSize(txtSize);
        clearFavoriteTextView.setTextSize(txtSize);
        updateTextView.setTextSize(txtSize);
        restoreTextView.setTextSize(txtSize);
        passwordTextView.setTextSize(txtSize);
    }

    /**
     * Colors the heading and six labels. secondaryColorTextView is skipped because it shows the
     * color.secondary value instead.
     */
    final void applyTextColor(int color) {
        headTitleView.setTextColor(color);
        textSizeTextView.setTextColor(color);
        mainColorTextView.setTextColor(color);
        clearFavoriteTextView.setTextColor(color);
        updateTextView.setTextColor(color);
        restoreTextView.setTextColor(color);
        passwordTextView.setTextColor(color);
    }

    /**
     * The exit animation is set right after super.finish so it replaces the default transition. It
     * slides right, mirroring the left slide in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        headTitleView = (UyTextView) findViewById(R.id.head_name);
        headTitleView.setText(R.string.config);
        textSizeBg = (LinearLayout) findViewById(R.id.config_textsizeBg);
        textSizeTextView = (UyTextView) findViewById(R.id.config_textsizeTextview);
        textSizeTextView.setText(R.string.textsize);
        mainColorBg = (LinearLayout) findViewById(R.id.config_colorBg1);
        mainColorTextView = (UyTextView) findViewById(R.id.config_colorTextview1);
        mainColorTextView.setText(R.string.main_color);
        secondaryColorBg = (LinearLayout) findViewById(R.id.config_colorBg2);
        secondaryColorTextView = (UyTextView) findViewById(R.id.config_colorTextview2);
        secondaryColorTextView.setText(R.string.secondary_color);
        clearFavoriteBg = (LinearLayout) findViewById(R.id.config_clearFavoriteBg);
        clearFavoriteTextView = (UyTextView) findViewById(R.id.config_clearFavoriteTextview);
        clearFavoriteTextView.setText(R.string.clear_favorite);
        updateBg = (LinearLayout) findViewById(R.id.config_updateBg);
        updateTextView = (UyTextView) findViewById(R.id.config_updateTextview);
        updateTextView.setText(R.string.check_update);
        restoreBg = (LinearLayout) findViewById(R.id.config_restoreBg);
        restoreTextView = (UyTextView) findViewById(R.id.config_restoreTextview);
        restoreTextView.setText(R.string.restore);
        passwordBg = (LinearLayout) findViewById(R.id.config_setpassbg);
        passwordTextView = (UyTextView) findViewById(R.id.config_setpasstextview);
        // The check below always replaces this text with set_pass or cancel_pass.
        passwordTextView.setText(R.string.check_update);

        // An empty or missing pass.for.login (default "") means no password is set, so the row
        // offers to set one; otherwise it offers to cancel it.
        if (TextUtils.isEmpty(PreferencesHelper.getString(this,
                "pass.for.login", ""))) {
            passwordTextView.setText(R.string.set_pass);
        } else {
            passwordTextView.setText(R.string.cancel_pass);
        }

        // Applied only after every label has been found, because both apply methods touch each of
        // them.
        applyTextSize(PreferencesHelper.getInt(this,
                "text.size", 16));
        applyTextColor(PreferencesHelper.getInt(this,
                "color.main", Color.WHITE));
        secondaryColorTextView.setTextColor(PreferencesHelper.getInt(this,
                "color.secondary", Color.DKGRAY));
        findViewById(R.id.head_right).setVisibility(View.INVISIBLE);
        ImageButton backButton = ((ImageButton) findViewById(R.id.head_letf));
        backButton.setOnClickListener(new FinishClickListener(this));
        textSizeBg.setOnClickListener(new TextSizeClickListener(this));

        mainColorBg.setOnClickListener(new MainColorClickListener(this));

        secondaryColorBg
                .setOnClickListener(new SecondaryColorClickListener(this));

        clearFavoriteBg
                .setOnClickListener(new ClearFavoriteClickListener(this));
        updateBg.setOnClickListener(new UpdateClickListener(this));

        restoreBg.setOnClickListener(new RestoreClickListener(this));
        passwordBg.setOnClickListener(new PasswordClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rechecks the password each time the screen comes back to the front, so a password set or
     * removed in LockActivity shows up without recreating the activity.
     */
    @Override
    public void onResume() {
        if (TextUtils.isEmpty(PreferencesHelper.getString(this,
                "pass.for.login", ""))) {
            passwordTextView.setText(R.string.set_pass);
        } else {
            passwordTextView.setText(R.string.cancel_pass);
        }

        super.onResume();
    }

}
