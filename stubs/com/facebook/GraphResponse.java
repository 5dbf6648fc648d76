// Stand-in for the Facebook SDK (com.facebook); only what the project calls.
package com.facebook;

public class GraphResponse {
    private final GraphRequest request;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, FacebookRequestError error) {
        this.request = request;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    /**
     * Null when the request succeeded.
     */
    public FacebookRequestError getError() {
        return error;
    }
}
