/*
 * Prefills name and contact from the values GranthApp keeps, checks both on save, and sends them
 * trimmed to updateProfile with this activity as the callback. An answer with request code 114 and
 * a body is written back through LoginActivity.saveUser. DashboardActivity's refresh flag is then
 * set and the screen closes with RESULT_OK. An error hides the progress dialog and toasts the
 * error text, leaving the form as typed so the user can try again.
 */
package com.app.granth.dashboard;

import android.os.Bundle;
import android.widget.EditText;

import com.app.granth.BaseActivity;
import com.app.granth.DashboardActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.books.LoginActivity;
import com.app.granth.models.response.LoginResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.StringUtils;

/**
 * Edits the signed-in user's name and contact; the stored session follows the server's answer.
 */
public class EditProfileActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private EditText mEdtName;
    private EditText mEdtContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setToolBar(getString(R.string.title_edit_profile));
        mEdtName = findViewById(R.id.edtName);
        mEdtContact = findViewById(R.id.edtContact);
        mEdtName.setText(GranthApp.getFullName());
        mEdtContact.setText(GranthApp.getContact());
        findViewById(R.id.btnSave).setOnClickListener(v -> saveProfile());
    }

    private void saveProfile() {
        String lName = mEdtName.getText().toString().trim();
        // Only the name is required; an empty contact is sent as an empty string.
        if (StringUtils.isTrimmedEmpty(lName)) {
            mEdtName.setError(getString(R.string.error_msg_required));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        // The dialog stays up until one of the two callbacks hides it.
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().updateProfile(lName, mEdtContact.getText().toString().trim(), this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // Any other request code, or a null body, hides the dialog but leaves the screen open.
        if (requestCode == 114 && data != null) {
            LoginActivity.saveUser(this, ((LoginResponse) data).getData());
            // A static flag shared with DashboardActivity; this screen only sets it.
            DashboardActivity.shouldRefresh = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }
}
