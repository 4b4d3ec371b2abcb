/*
 * Lets the signed-in user change their password. Clicking the changepwd button reads the three
 * fields and stops if the new password and its confirmation differ or no network is available.
 * Otherwise it sends the email, old and new password to changePassword with this activity as
 * callback. The reply arrives at onSuccess, which shows the server's message and closes the
 * screen, or at onApiError, which shows the error text; both hide the progress dialog opened
 * before the request.
 */
package com.app.granth.dashboard;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.model.ResetPasswordModel;
import com.app.granth.models.BaseResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;

public class ResetActivity extends BaseActivity  implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * Static, so the values from the latest attempt are shared by every instance of this activity;
     * Email is read in onCreate.
     */
    public static String mConfirmPassword,OldPassword,NewPassword,Email;

    @BindView(R.id.oldpassword)
    EditText oldpassword;

    @BindView(R.id.newpassword)
    EditText newpassword;

    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        Email = GranthApp.getEmail();

        setToolBar (getString ( R.string.title_change_pswd ) );

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog ();
        // With null data the dialog is hidden but the screen stays open.
        if (data != null) {
            BaseResponse baseResponse = (BaseResponse)data;
            showToast( baseResponse.getMessage());
            finish ();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog ();
        showToast( (String)error.getError() );
    }

    @OnClick(R.id.changepwd)
    public void onViewClicked() {
        mConfirmPassword = confirmPassword.getText().toString();
        OldPassword = oldpassword.getText().toString();
        NewPassword = newpassword.getText().toString();
        // Exact, case-sensitive comparison; two empty fields are equal and pass this check.
        if (!NewPassword.equals(mConfirmPassword)) {
            confirmPassword.setError("Password not match");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance ())) {
            showInternetError ();
            return;
        }
        showProgressDialog();
        ResetPasswordModel resetPassword = new ResetPasswordModel();
        resetPassword.setEmailId( Email );
        resetPassword.setOldPassword( OldPassword );
        resetPassword.setNewPassword( NewPassword );
        GranthApp.getAppInstance ().getRestApis ().changePassword(this, resetPassword );
    }
}
