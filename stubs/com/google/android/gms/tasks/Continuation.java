// Stand-in for Play services' Continuation: work run on a finished task.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task);
}
