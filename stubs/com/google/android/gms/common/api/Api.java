// Stand-in for Google Play services (com.google.android.gms.common.api); only what the project
// calls.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
