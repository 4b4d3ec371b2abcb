package com.app.granth.networks;

/**
 * Error of a failed call; callers read getError() as the message to show.
 */
public class ApiError<T> {
    private final T mError;

    public ApiError(T aError) {
        mError = aError;
    }

    public T getError() {
        return mError;
    }
}
