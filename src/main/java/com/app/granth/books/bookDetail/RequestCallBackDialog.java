/*
 * Bottom sheet that collects a name and phone number for a call back about one book. display
 * stores the book id in the fragment's arguments, shows the sheet and returns the instance.
 * onCreateView fills both fields from the session in GranthApp. On submit it checks both fields
 * and passes a RequestCallbackRequest to the hosting activity, and the sheet stays open until that
 * activity dismisses it.
 */
package com.app.granth.books.bookDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.request.RequestCallbackRequest;
import com.app.granth.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Asks for a name and phone number and has BookDescriptionNewActivity send the call back request;
 * the activity dismisses this sheet once the server has accepted it.
 */
public class RequestCallBackDialog extends BottomSheetDialogFragment {

    private static final String BOOK_ID = "book_id";

    public static RequestCallBackDialog display(FragmentManager aManager, String aBookId) {
        RequestCallBackDialog lDialog = new RequestCallBackDialog();
        Bundle lArguments = new Bundle();
        // The id goes into the arguments rather than a field because the framework restores a
        // fragment's arguments when it re-creates the sheet.
        lArguments.putString(BOOK_ID, aBookId);
        lDialog.setArguments(lArguments);
        lDialog.show(aManager, RequestCallBackDialog.class.getSimpleName());
        return lDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.dialog_request_callback, container, false);
        EditText lEdtName = lView.findViewById(R.id.edtName);
        EditText lEdtPhone = lView.findViewById(R.id.edtContact);
        lEdtName.setText(GranthApp.getFullName());
        lEdtPhone.setText(GranthApp.getContact());
        lView.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            boolean lEmptyName = isEmpty(lEdtName);
            // The name result is taken into a variable first because || would skip the second
            // check; this way both empty fields show their error at once.
            if (isEmpty(lEdtPhone) || lEmptyName) {
                return;
            }
            // The host must be BookDescriptionNewActivity: the request is handed to it by casting
            // getActivity(), and nothing is sent from this sheet itself.
            RequestCallbackRequest lRequest = new RequestCallbackRequest();
            lRequest.setBookId(getArguments().getString(BOOK_ID));
            lRequest.setName(lEdtName.getText().toString().trim());
            lRequest.setPhone(lEdtPhone.getText().toString().trim());
            ((BookDescriptionNewActivity) getActivity()).requestCallBack(lRequest);
        });
        return lView;
    }

    /**
     * Sets the required error on aEditText when it is empty.
     */
    private boolean isEmpty(EditText aEditText) {
        // Whitespace-only input counts as empty, and the error text comes from error_msg_required.
        if (StringUtils.isTrimmedEmpty(aEditText.getText().toString())) {
            aEditText.setError(getString(R.string.error_msg_required));
            return true;
        }
        return false;
    }
}
