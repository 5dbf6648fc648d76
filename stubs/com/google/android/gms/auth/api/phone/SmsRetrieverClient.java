// Stand-in for the SMS Retriever API (com.google.android.gms.auth.api.phone); only what the project
// calls. Starting the retriever fails: Play services is not available (status 17, API_UNAVAILABLE).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private static final int API_UNAVAILABLE = 17;

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forException(new ApiException(API_UNAVAILABLE, "SMS Retriever API unavailable"));
    }
}
