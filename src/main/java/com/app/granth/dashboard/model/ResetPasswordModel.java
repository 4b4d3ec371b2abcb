/*
 * Write-only request body: three setters fill the fields, and nothing in the class reads them
 * back.
 */
package com.app.granth.dashboard.model;

/**
 * Body of the change password call.
 */
public class ResetPasswordModel {
    private String email;
    private String oldPassword;
    private String newPassword;

    /**
     * Named setEmailId, but it writes the field called email.
     */
    public void setEmailId(String aEmail) {
        email = aEmail;
    }

    public void setOldPassword(String aOldPassword) {
        oldPassword = aOldPassword;
    }

    public void setNewPassword(String aNewPassword) {
        newPassword = aNewPassword;
    }
}
