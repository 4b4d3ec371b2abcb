package com.app.granth.dashboard.model;

/**
 * One row of the notification list.
 */
public class NotificationModel {
    private final String title;

    public NotificationModel(String aTitle) {
        title = aTitle;
    }

    public String getTitle() {
        return title;
    }
}
