/*
 * Collects a feedback message and rejects it when blank. It then checks the network and posts the
 * message through sendFeedback, with this activity as the callback. When the answer with request
 * code 115 arrives with a body, the server's message is toasted and the screen closes. On an error
 * the dialog is hidden and the error toasted, and the typed text stays so the user can retry.
 */
package com.app.granth.dashboard;

import android.os.Bundle;
import android.widget.EditText;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.BaseResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.StringUtils;

public class FeedbackActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private EditText mEdtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setToolBar(getString(R.string.title_feedback));
        mEdtFeedback = findViewById(R.id.edtFeedback);
        findViewById(R.id.btnSend).setOnClickListener(v -> sendFeedback());
    }

    private void sendFeedback() {
        // Trimmed before both the check and the send, so leading and trailing spaces are never
        // posted.
        String lMessage = mEdtFeedback.getText().toString().trim();
        if (StringUtils.isTrimmedEmpty(lMessage)) {
            mEdtFeedback.setError(getString(R.string.error_msg_required));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().sendFeedback(lMessage, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // Other codes or a null body hide the dialog and keep the screen open.
        if (requestCode == 115 && data != null) {
            showToast(((BaseResponse) data).getMessage());
            finish();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }
}
