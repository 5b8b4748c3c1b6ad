/*
 * Shows the update dialog. onCreate wires the views, starts CheckVersionTask at once and leaves
 * the screen in its checking state, with only the back button, until the result arrives. The task,
 * both listeners and the result runnable all reach back into this activity's package-private
 * fields. These fields (versionTask, cancelable, versionInfo and the views) are the state the
 * whole check shares.
 */
package com.uy.books.reader.updata;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;

public  class UpdateActivity extends Activity {

    CheckVersionTask versionTask;
    /**
     * True while leaving may cancel a running check; set false once a newer version is shown.
     */
    boolean cancelable = true;
    ProgressBar progressBar;
    UyTextView bodyText;
    private LinearLayout noLayout;
    LinearLayout yesLayout;
    private UyTextView titleText;

    UyTextView okButton;
    UyTextView noButton;

    VersionInfo versionInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        versionInfo = null;

        yesLayout = (LinearLayout) this.findViewById(R.id.update_yesBG);
        noLayout = (LinearLayout) this.findViewById(R.id.update_noBG);

        titleText = (UyTextView) this.findViewById(R.id.update_title);
        titleText.setText(R.string.update);

        noButton = (UyTextView) this.findViewById(R.id.update_no);
        okButton = (UyTextView) this.findViewById(R.id.update_ok);
        bodyText = (UyTextView) this.findViewById(R.id.update_bodye);
        progressBar = (ProgressBar) this.findViewById(R.id.update_pb);

        cancelable = true;

        bodyText.setText(getString(R.string.checking_version));
        noButton.setText(R.string.back);
        okButton.setText(R.string.yes);

        // The accept button stays hidden until a newer version is found.
        yesLayout.setVisibility(View.GONE);

        noLayout.setOnClickListener(new CancelClickListener(this));
        yesLayout.setOnClickListener(new OpenUrlClickListener(this));

        versionTask = new CheckVersionTask(this );
        versionTask.execute(new String[0]);

        // Colours come from saved preferences, defaulting to dark grey for the body text and white
        // for the rest.
        bodyText.setTextColor(PreferencesHelper.getInt(this, "color.secondary", Color.DKGRAY));
        titleText.setTextColor(PreferencesHelper.getInt(this,"color.main", Color.WHITE));
        noButton.setTextColor(PreferencesHelper.getInt(this,"color.main", Color.WHITE));
        okButton.setTextColor(PreferencesHelper.getInt(this, "color.main", Color.WHITE));
    }
}
