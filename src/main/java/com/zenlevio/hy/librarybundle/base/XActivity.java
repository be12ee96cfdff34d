package com.zenlevio.hy.librarybundle.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Subclasses name the container their fragments go in (0 for none)
 * and the text warned before closing. Back presses are the platform's: a fragment back stack is
 * popped first, otherwise the activity finishes, so one press leaves a screen.
 */
public abstract class XActivity extends AppCompatActivity {

    protected abstract String getCloseWarning();

    protected abstract int getFragmentContainerId();

}
