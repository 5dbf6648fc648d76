// Stand-in for the SMS Retriever API (com.google.android.gms.auth.api.phone); only what the project
// calls. No Play services can be reached here, so no SMS is ever retrieved.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
