package com.app.granth.models.response;

import com.app.granth.models.BaseResponse;

/**
 * Answer of login and of a profile update.
 */
public class LoginResponse extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
