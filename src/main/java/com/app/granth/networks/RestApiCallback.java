package com.app.granth.networks;

/**
 * Answer of one RestApiImpl call. The request code tells the caller which call answered.
 */
public interface RestApiCallback<T, E> {
    void onSuccess(int requestCode, Object aResponseObject);

    void onApiError(int requestCode, E aError);
}
