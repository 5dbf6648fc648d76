// Stand-in for Google Play services tasks (com.google.android.gms.tasks); only what the project
// calls. Tasks made by the stand-ins are already complete when they are handed out; see Tasks.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract TResult getResult();

    /**
     * Throws the task's exception when it is of the given type; any other failure is thrown
     * wrapped in a RuntimeExecutionException, as in Play services.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
