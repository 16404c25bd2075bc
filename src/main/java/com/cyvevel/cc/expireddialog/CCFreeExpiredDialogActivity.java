/*
 * Shows the trial-over message on a plain activity built in code: a vertical layout with the text
 * above one OK button. The title comes from a string resource set before the content.
 */
package com.cyvevel.cc.expireddialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevel.cc_free.R;

/**
 * Tells the user that the trial is over.
 */
public class CCFreeExpiredDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.expired_dialog_title);

        final TextView text = new TextView(this);
        text.setText(R.string.expired_dialog_text);

        final Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the screen. Nothing is stored here.
                finish();
            }
        });

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(ok);
        // The order of addView calls sets the on-screen order: message first, then the button.
        setContentView(layout);
    }
}
