/*
 * Robolectric tests of the account flows: login, logout, changing and resetting the password, and
 * editing the profile. Each test drives real activities through AppTest's helpers. The test starts
 * each next screen by hand from the intent the previous one launched, captured with shadowOf, and
 * hands results back with receiveResult. The checks cover GranthApp's stored session, the drawer's
 * header and menu, field errors, dialogs and toast texts.
 */
package com.app.granth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.granth.books.LoginActivity;
import com.app.granth.books.UpdatePasswordActivity;
import com.app.granth.dashboard.EditProfileActivity;
import com.app.granth.dashboard.ResetActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, logout, passwords, profile. */
public class AccountTest extends AppTest {

    static NavigationView nav(Activity aActivity) {
        return aActivity.findViewById(R.id.nav_view);
    }

    /**
     * Works for any TextView, EditText included, found inside aView.
     */
    static String text(View aView, int aId) {
        return ((TextView) aView.findViewById(aId)).getText().toString();
    }

    /**
     * Waits only until some toast exists, then returns the newest one, so a toast from an earlier
     * step of the same test would also satisfy it.
     */
    static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test // the header's login text leads to a stored session and a drawer showing the user
    public void loginFromTheDrawerStoresTheSessionAndShowsTheUser() {
        DashboardActivity lDash = start(DashboardActivity.class);
        View lHead = nav(lDash).getHeaderView(0);
        // As a guest the drawer hides the logout item.
        assertFalse(nav(lDash).getMenu().findItem(R.id.navigation_logout).isVisible());
        lHead.findViewById(R.id.tvLogin).performClick();
        // The login link starts LoginActivity for result with request code 102; the test starts
        // that screen itself from the captured intent.
        IntentForResult lFor = shadowOf(lDash).getNextStartedActivityForResult();
        assertEquals(102, lFor.requestCode);
        LoginActivity lLogin = start(LoginActivity.class, lFor.intent);
        type(lLogin, R.id.edtEmail, EMAIL);
        type(lLogin, R.id.edtPassword, PASSWORD);
        click(lLogin, R.id.btnLogin);
        waitFor(lLogin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(lLogin).getResultCode());
        assertTrue(GranthApp.isLogin());
        assertEquals(EMAIL, GranthApp.loginUser().getEmail());
        // A successful login fills the stored session: id, contact, user name and a non-empty API
        // token.
        assertEquals("1", GranthApp.getId());
        assertEquals("9876543210", GranthApp.getContact());
        assertEquals("riya", GranthApp.getUserName());
        assertFalse(GranthApp.getAPIToken().isEmpty());
        // Handing RESULT_OK back to the dashboard is what refreshes its menu and header, checked
        // below.
        shadowOf(lDash).receiveResult(lFor.intent, Activity.RESULT_OK, null);
        assertTrue(nav(lDash).getMenu().findItem(R.id.navigation_logout).isVisible());
        assertEquals(View.GONE, lHead.findViewById(R.id.tvLogin).getVisibility());
        // The header shows the full name, not the short user name asserted above.
        assertEquals("Riya Sharma", text(lHead, R.id.tvUserName));
        assertEquals(EMAIL, text(lHead, R.id.edtEmail));
    }

    @Test // empty fields are not sent, a wrong password shows the server's error, user items ask for login
    public void loginNeedsBothFieldsAndTheRightPasswordAndGuardsUserItems() {
        LoginActivity lLogin = start(LoginActivity.class);
        click(lLogin, R.id.btnLogin);
        assertNotNull(((EditText) lLogin.findViewById(R.id.edtEmail)).getError());
        assertNotNull(((EditText) lLogin.findViewById(R.id.edtPassword)).getError());
        // With both fields flagged, no dialog appears at all.
        assertNull(ShadowDialog.getLatestDialog());
        type(lLogin, R.id.edtEmail, EMAIL);
        type(lLogin, R.id.edtPassword, "wrong");
        click(lLogin, R.id.btnLogin);
        assertEquals("Invalid email or password", toast());
        // A rejected login neither stores a session nor closes the screen.
        assertFalse(GranthApp.isLogin() || lLogin.isFinishing());
        DashboardActivity lDash = start(DashboardActivity.class);
        // Each user-only drawer item, tapped by a guest, starts LoginActivity for result with code
        // 102 instead of its own screen.
        for (int lId : new int[]{R.id.navigation_transactionhistory, R.id.navigation_favouritebook, R.id.navigation_feedback}) {
            nav(lDash).getMenu().performIdentifierAction(lId, 0);
            IntentForResult lFor = shadowOf(lDash).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), lFor.intent.getComponent().getClassName());
            assertEquals(102, lFor.requestCode);
        }
    }

    /**
     * Opens the logout confirmation and presses aButton; the negative button keeps the session and
     * the positive one ends it.
     */
    static void logout(Activity aActivity, int aButton) {
        nav(aActivity).getMenu().performIdentifierAction(R.id.navigation_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(aButton).performClick();
        waitFor(() -> true);
    }

    @Test // logout asks first, then clears the session and restarts the dashboard as a guest
    public void logoutFromTheDrawerAfterConfirmingLeavesAGuest() {
        login();
        DashboardActivity lDash = start(DashboardActivity.class);
        logout(lDash, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(GranthApp.isLogin());
        logout(lDash, DialogInterface.BUTTON_POSITIVE);
        assertFalse(GranthApp.isLogin());
        // Logout starts a fresh dashboard; the test starts it from the captured intent and checks
        // that it shows the guest drawer.
        NavigationView lNav = nav(start(DashboardActivity.class, nextStarted(lDash)));
        assertFalse(lNav.getMenu().findItem(R.id.navigation_logout).isVisible());
        assertEquals(View.VISIBLE, lNav.getHeaderView(0).findViewById(R.id.tvLogin).getVisibility());
    }

    @Test // change password needs the right old password; the new one logs in
    public void changePasswordFromTheDrawer() {
        login("asha@granth.test", "asha1234");
        DashboardActivity lDash = start(DashboardActivity.class);
        nav(lDash).getMenu().performIdentifierAction(R.id.navigation_changepwd, 0);
        ResetActivity lReset = start(ResetActivity.class, nextStarted(lDash));
        type(lReset, R.id.oldpassword, "wrong");
        type(lReset, R.id.newpassword, "asha5678");
        type(lReset, R.id.confirm_password, "asha5678");
        click(lReset, R.id.changepwd);
        // A wrong old password comes back as a toast, and the screen stays open.
        assertEquals("Old password is wrong", toast());
        assertFalse(lReset.isFinishing());
        type(lReset, R.id.oldpassword, "asha1234");
        type(lReset, R.id.confirm_password, "asha5679");
        click(lReset, R.id.changepwd);
        // A confirmation that differs from the new password is flagged on the confirm field.
        assertNotNull(((EditText) lReset.findViewById(R.id.confirm_password)).getError());
        type(lReset, R.id.confirm_password, "asha5678");
        click(lReset, R.id.changepwd);
        // The screen has finished before the toast is read, and the assertion expects the success
        // text there, not the earlier error.
        waitFor(lReset::isFinishing);
        assertEquals("Password changed", toast());
        LoginActivity lLogin = start(LoginActivity.class);
        type(lLogin, R.id.edtEmail, "asha@granth.test");
        type(lLogin, R.id.edtPassword, "asha5678");
        click(lLogin, R.id.btnLogin);
        // Finishing the login screen shows the new password is accepted.
        waitFor(lLogin::isFinishing);
    }

    @Test // forgot password takes the typed email, checks length and match, then replaces the password
    public void forgotPasswordFromTheLoginScreen() {
        LoginActivity lLogin = start(LoginActivity.class);
        type(lLogin, R.id.edtEmail, "kabir@granth.test");
        click(lLogin, R.id.tvForgotPassword);
        // Forgot password passes the typed email to UpdatePasswordActivity as the data extra.
        Intent lIntent = nextStarted(lLogin);
        assertEquals(UpdatePasswordActivity.class.getName(), lIntent.getComponent().getClassName());
        assertEquals("kabir@granth.test", lIntent.getStringExtra("data"));
        UpdatePasswordActivity lUpdate = start(UpdatePasswordActivity.class, lIntent);
        EditText lNew = lUpdate.findViewById(R.id.newpassword), lConfirm = lUpdate.findViewById(R.id.confirm_password);
        lNew.setText("kab12");
        lConfirm.setText("kab12");
        click(lUpdate, R.id.changepwd);
        // A five-character password is rejected on the new-password field.
        assertNotNull(lNew.getError());
        lNew.setText("kabir999");
        lConfirm.setText("kabir998");
        click(lUpdate, R.id.changepwd);
        // Eight characters pass the length check; the mismatch is flagged on the confirm field
        // instead, and no dialog opens.
        assertNull(lNew.getError());
        assertNotNull(lConfirm.getError());
        assertNull(ShadowDialog.getLatestDialog());
        lConfirm.setText("kabir999");
        click(lUpdate, R.id.changepwd);
        waitFor(lUpdate::isFinishing);
        assertEquals("Password updated, please login", toast());
        // Ends by logging in with the new password through AppTest's login helper.
        login("kabir@granth.test", "kabir999");
    }

    @Test // the profile image opens the editor; the new name and contact reach server, prefs and drawer
    public void editProfileFromTheDrawer() {
        login("ravi@granth.test", "ravi1234");
        DashboardActivity lDash = start(DashboardActivity.class);
        View lHead = nav(lDash).getHeaderView(0);
        lHead.findViewById(R.id.ivProfileImage).performClick();
        IntentForResult lFor = shadowOf(lDash).getNextStartedActivityForResult();
        // The profile image starts EditProfileActivity for result with request code 103, and the
        // editor opens with the current full name.
        assertEquals(103, lFor.requestCode);
        EditProfileActivity lEdit = start(EditProfileActivity.class, lFor.intent);
        assertEquals("Ravi Kumar", text(lEdit.getWindow().getDecorView(), R.id.edtName));
        type(lEdit, R.id.edtName, "Ravi K");
        type(lEdit, R.id.edtContact, "9000000001");
        click(lEdit, R.id.btnSave);
        waitFor(lEdit::isFinishing);
        assertEquals("9000000001", GranthApp.getContact());
        // Returning RESULT_OK makes the dashboard refresh its header with the new name.
        shadowOf(lDash).receiveResult(lFor.intent, Activity.RESULT_OK, null);
        assertEquals("Ravi K", text(lHead, R.id.tvUserName));
        // The user_detail preferences are cleared before logging in again, so the name and contact
        // asserted next must come back with the login, not from what the editor stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_detail", 0).edit().clear().commit();
        login("ravi@granth.test", "ravi1234");
        assertEquals("Ravi K", GranthApp.getFullName());
        assertEquals("9000000001", GranthApp.getContact());
    }
}
