// Stand-in for Play services' Task: a finished task, successful with a result or failed.
package com.google.android.gms.tasks;

public final class Task {
    private final Object result;
    private final Exception error;

    public Task(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public Object getResult() {
        return result;
    }
}
