/*
 * Base start screen: a subclass supplies the title, the text and its service class name. Tapping
 * the button asks the system live-wallpaper chooser to preview that service directly, so the user
 * does not have to find it in a list.
 */
package com.cyvevel.common.android.ui.instructions;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevel.cc_free.R;

/**
 * Start screen: usage instructions and a button that opens the system live-wallpaper chooser on
 * this app's service.
 */
public abstract class UsageInstructionsActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and text come from the subclass, and the button label is shared by all
        // subclasses.
        setTitle(getTitleRes());

        final TextView text = new TextView(this);
        text.setText(getTextRes());

        final Button button = new Button(this);
        button.setText(R.string.usage_instructions_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // ComponentName pairs the running package with the subclass's class name. That
                // name must be fully qualified, otherwise the chooser cannot resolve the service.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), getServiceClassName()));
                // startActivity throws ActivityNotFoundException on a system that has no chooser
                // for this action.
                startActivity(intent);
            }
        });

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(button);
        setContentView(layout);
    }

    /**
     * These are resource ids passed to setTitle and setText, so they must name string resources.
     */
    protected abstract int getTitleRes();

    protected abstract int getTextRes();

    /**
     * Fully qualified class name of the wallpaper service.
     */
    protected abstract String getServiceClassName();
}
