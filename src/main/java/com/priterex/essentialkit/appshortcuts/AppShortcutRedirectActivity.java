/*
 * Every shortcut opens this activity: it passes the shortcut's identifier on to AppShortcuts,
 * starts the app's launch activity and closes itself.
 */
package com.priterex.essentialkit.appshortcuts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppShortcutRedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppShortcuts.setLaunchedShortcut(getIntent().getStringExtra(AppShortcuts.IDENTIFIER_KEY));
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
        finish();
    }
}
