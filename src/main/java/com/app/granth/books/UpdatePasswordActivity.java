/*
 * Screen for setting a new password for the email passed in the data extra. A tap on the change
 * button reads both fields, checks them, and then sends the email and new password to the backend.
 * The dialog and toasts show the reply.
 */
package com.app.granth.books;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.BaseResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.StringUtils;

public class UpdatePasswordActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {
    /**
     * These fields are static, so their values are shared by every instance and outlive the
     * screen.
     */
    public static String OldPassword;
    public static String Email;

    public static String NewPassword;
    public static String mConfirmPassword;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.oldpassword)
    EditText oldpassword;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        // the old password is not asked for on this screen
        hideView(oldpassword);
        Email = getIntent().getStringExtra("data");
        setToolBar(getString(R.string.title_change_pswd));
    }

    /**
     * Clears old errors, then marks only the first problem it finds. For example, "abc12" is
     * rejected for length, while "abc123" with a different confirmation fails on the match check.
     * It returns true only when every check passes.
     */
    private boolean validate() {
        newpassword.setError(null);
        confirmPassword.setError(null);
        boolean flag = false;
        if (StringUtils.isTrimmedEmpty(NewPassword)) {
            newpassword.setError("new password required");
        } else if (NewPassword.length() < 6) {
            newpassword.setError("password must be greater than 6 digit\"");
        } else if (StringUtils.isTrimmedEmpty(mConfirmPassword) || !NewPassword.equals(mConfirmPassword)) {
            confirmPassword.setError("Password not match");
        } else {
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.changepwd)
    public void onViewClicked() {
        mConfirmPassword = confirmPassword.getText().toString();
        NewPassword = newpassword.getText().toString();
        // Stops before the network check, so invalid input never shows a connection error.
        if (!validate()) return;


        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            return;
        }
        showProgressDialog();

        GranthApp.getAppInstance().getRestApis().updatePassword(Email,
                NewPassword,  this);
    }

    @Override
    public void onSuccess(int id, Object response) {
        hideProgressDialog();
        // With a null response the dialog closes but the screen stays open.
        if (response != null) {

            showToast(((BaseResponse) response).getMessage());
            finish();

        }

    }

    @Override
    public void onApiError(int id, ApiError<Object> error) {
        hideProgressDialog();
        // Unlike success, an error keeps the screen open so the user can try again.
        showToast((String) error.getError());
    }
}
