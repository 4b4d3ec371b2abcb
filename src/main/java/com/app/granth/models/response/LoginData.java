/*
 * A read-only user record that Gson fills from a LoginResponse's data. It has no setters, so
 * changed values arrive only as newly parsed JSON. Keys missing from the JSON leave fields null or
 * 0, and unknown keys are ignored.
 */
package com.app.granth.models.response;

/**
 * The signed-in user, stored as JSON under "user_data".
 */
public class LoginData {
    private int id;
    private String name;
    private String email;
    private String contact;
    private String profile;
    private String username;
    private String apiToken;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getProfile() {
        return profile;
    }

    public String getUsername() {
        return username;
    }

    public String getApiToken() {
        return apiToken;
    }
}
