// A stand-in for the Play in-app review library, written for this project.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** An already finished task; listeners are called on the main looper. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * Returns the result even when an exception is set, whereas the Play Core task throws a
     * RuntimeExecutionException for a failed task.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
