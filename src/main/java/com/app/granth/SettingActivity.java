/*
 * Settings screen holding the night-mode switch and the app language choice. The switch stores the
 * theme flag through GranthApp and then applies it. Choosing a language in the bottom sheet stores
 * its display name and code, then recreates the activity in the new locale. mCountryImg, codes and
 * the Language string array are parallel, so one position selects the flag, the code and the name
 * together.
 */
package com.app.granth;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.dashboard.adapters.LanuageAdapter;
import com.app.granth.utils.SharedPrefUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SettingActivity extends BaseActivity {
    TextView tvLanguage;
    ImageView ivLanguage;
    LanuageAdapter languageAdapter;
    /**
     * Flag images indexed by the tapped position; adding a language means adding an entry here, in
     * codes and in the Language array at the same position, or a tap can index past an end.
     */
    private final int[] mCountryImg = {
            R.drawable.ic_us,
            R.drawable.ic_afghanistan,
            R.drawable.ic_germany,
            R.drawable.ic_spain,
            R.drawable.ic_french_polynesia,
            R.drawable.ic_india,
            R.drawable.ic_indonesia,
            R.drawable.ic_portugal,
            R.drawable.ic_turkey,
            R.drawable.ic_arabic};

    /**
     * Locale codes for setNewLocale; for example, position 5 selects "hi".
     */
    private final String[] codes = {
            "en",
            "af",
            "de",
            "es",
            "fr",
            "hi",
            "id",
            "pt",
            "tr",
            "ar"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ivLanguage=findViewById(R.id.ivLanguage);
        tvLanguage=findViewById(R.id.tvLanguage);
        setToolBar(getString(R.string.lbl_setting));
        toolbar.setNavigationOnClickListener(view -> startActivity(DashboardActivity.class));
        LinearLayout llLanguage=findViewById(R.id.llLanguage);
        SwitchCompat switchNightMode=findViewById(R.id.switchNightMode);
        // The checked state is restored before the listener is attached, so restoring it does not
        // trigger a theme change.
        switchNightMode.setChecked( GranthApp.AppTheme());
        llLanguage.setOnClickListener(view -> showLanguageSheet());
        languageAdapter = new LanuageAdapter(getApplicationContext(),mCountryImg,getResources().getStringArray(R.array.Language));
        switchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GranthApp.changeAppTheme(isChecked);
            switchToDarkMode(isChecked);
        });
        // Reads the display name stored under "language", not the code stored under "launguage";
        // "English" is the fallback before any choice is made.
        tvLanguage.setText(SharedPrefUtils.getString(GranthApp.getAppInstance(), "launguage", "language", "English"));
    }
    private void showLanguageSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_launguage);
        RecyclerView rvLanguage = dialog.findViewById(R.id.rvLanguage);
        rvLanguage.setHasFixedSize(true);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvLanguage.setAdapter(languageAdapter);
        // The adapter is built once in onCreate and reused, so each time the sheet opens, the
        // listener is replaced by one tied to the new dialog.
        languageAdapter.setListener((v, text, position) -> {
            // Saves the display name and updates the flag image, then closes the sheet before
            // setNewLocale recreates the activity.
            SharedPrefUtils.setString(GranthApp.getAppInstance(), "launguage", "language", getResources().getStringArray(R.array.Language)[position]);
            ivLanguage.setImageDrawable(getResources().getDrawable(mCountryImg[position]));
            dialog.dismiss();
            setNewLocale(codes[position]);
        });
        dialog.show();
    }

    /**
     * The code, such as "hi", is saved first, then recreate() reloads the resources in the new
     * locale.
     */
    private void setNewLocale(String code) {
        SharedPrefUtils.setString(GranthApp.getAppInstance(), "launguage", "launguage", code);
        Log.e("lan", String.valueOf(code));
        updateBaseContextLocale(this, code);
        recreate();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then starts the dashboard explicitly.
        super.onBackPressed();
        startActivity(DashboardActivity.class);
    }

}
