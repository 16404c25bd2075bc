/*
 * Builds the rate prompt in code: a title, a message and two buttons stacked vertically. The
 * positive button leaves for the store and closes the prompt. The negative button only closes it.
 * Whether the prompt appears again is not decided here.
 */
package com.cyvevel.cc.ratedialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevel.cc_free.R;

/**
 * Asks the user to rate the app; the positive button opens its store page.
 */
public class CCFreeRateAppDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rate_dialog_title);

        final TextView text = new TextView(this);
        text.setText(R.string.rate_dialog_text);

        final Button rate = new Button(this);
        rate.setText(R.string.rate_dialog_positive);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URI is built from this app's own package name, so the same code
                // targets whichever package runs it. startActivity throws
                // ActivityNotFoundException when no installed app handles that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                // Finishes right after handing off, so returning from the store does not land back
                // on the prompt.
                finish();
            }
        });

        final Button later = new Button(this);
        later.setText(R.string.rate_dialog_negative);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores nothing. WallpaperServiceBase sets rate_dialog_shown_pref before
                // starting this activity, so the service will not start it again.
                finish();
            }
        });

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(rate);
        layout.addView(later);
        setContentView(layout);
    }
}
