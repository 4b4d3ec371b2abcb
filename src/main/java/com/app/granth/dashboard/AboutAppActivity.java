/*
 * Sets up the about screen with a toolbar title, then fills tvVersion with the installed package's
 * versionName through the lbl_version format string.
 */
package com.app.granth.dashboard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.app.granth.BaseActivity;
import com.app.granth.R;

/**
 * Shows the app's name and installed version.
 */
public class AboutAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        setToolBar(getString(R.string.title_about_app));
        try {
            // The package manager is asked for this app's own package; flag 0 requests no extra
            // package data, only the basic info that holds versionName.
            String lVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.lbl_version, lVersion));
        } catch (PackageManager.NameNotFoundException e) {
            // this package is always installed; nothing to show otherwise
        }
    }
}
