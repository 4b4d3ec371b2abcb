/*
 * Checks the email and password fields, sends the login request, and on success stores the
 * returned user and closes with RESULT_OK. onSuccess sets the logged-in flag and stores the user
 * through saveUser. It then resets GranthApp and flags the dashboard to refresh before it
 * finishes. saveUser is static and public so other screens can store a user under the same keys.
 * The forgot-password link sends nothing to the server: it only hands the trimmed email on to
 * UpdatePasswordActivity.
 */
package com.app.granth.books;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.granth.BaseActivity;
import com.app.granth.DashboardActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.response.LoginData;
import com.app.granth.models.response.LoginResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.StringUtils;
import com.google.gson.Gson;

/**
 * Signs the user in and stores the session in "user_detail", where GranthApp's getters read it.
 */
public class LoginActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private EditText mEdtEmail;
    private EditText mEdtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolBar(getString(R.string.title_login));
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
        findViewById(R.id.tvForgotPassword).setOnClickListener(v -> forgotPassword());
    }

    /**
     * Sets the required error on aEditText when it is empty.
     */
    private boolean isEmpty(EditText aEditText) {
        // Whitespace-only text counts as empty, so a password made only of spaces is rejected
        // here.
        if (StringUtils.isTrimmedEmpty(aEditText.getText().toString())) {
            aEditText.setError(getString(R.string.error_msg_required));
            return true;
        }
        return false;
    }

    private void login() {
        // both fields are checked so each empty one shows its error
        boolean lEmptyEmail = isEmpty(mEdtEmail);
        if (isEmpty(mEdtPassword) || lEmptyEmail) {
            return;
        }
        // No progress dialog has been shown yet on this path, so there is none to hide when
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        // The email is trimmed but the password is sent exactly as typed, so spaces at either end
        // of a password are kept.
        GranthApp.getAppInstance().getRestApis().login(mEdtEmail.getText().toString().trim(),
                mEdtPassword.getText().toString(), this);
    }

    private void forgotPassword() {
        // Only the email is needed to go on; the password field is not checked or touched.
        if (isEmpty(mEdtEmail)) {
            return;
        }
        Intent lIntent = new Intent(this, UpdatePasswordActivity.class);
        lIntent.putExtra("data", mEdtEmail.getText().toString().trim());
        startActivity(lIntent);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // 105 is the login request. A null body only hides the dialog and leaves the screen open.
        if (requestCode == 105 && data != null) {
            // The flag and every field saveUser writes share the one "user_detail" store.
            SharedPrefUtils.setBool(this, "user_detail", "isloggedin", true);
            saveUser(this, ((LoginResponse) data).getData());
            // the next server call is sent with the new token
            GranthApp.reset();
            DashboardActivity.shouldRefresh = true;
            // A screen that started this one for a result can tell a login from a back press,
            // since back finishes with the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Stores aUser where GranthApp's getters read the session; a profile update stores it too.
     */
    public static void saveUser(Context aContext, LoginData aUser) {
        // The whole user is kept as Gson JSON, and its main fields are also written under keys of
        // their own, with the id stored as text. Every key is rewritten on each call, so a later
        // save replaces all values from an earlier one.
        SharedPrefUtils.setString(aContext, "user_detail", "user_data", new Gson().toJson(aUser));
        SharedPrefUtils.setString(aContext, "user_detail", "full_name", aUser.getName());
        SharedPrefUtils.setString(aContext, "user_detail", "email", aUser.getEmail());
        SharedPrefUtils.setString(aContext, "user_detail", "keyuseruserprofile", aUser.getProfile());
        SharedPrefUtils.setString(aContext, "user_detail", "api_token", aUser.getApiToken());
        SharedPrefUtils.setString(aContext, "user_detail", "keyuseruseris", String.valueOf(aUser.getId()));
        SharedPrefUtils.setString(aContext, "user_detail", "keyusercontact", aUser.getContact());
        SharedPrefUtils.setString(aContext, "user_detail", "keyuserusername", aUser.getUsername());
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }
}
