/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Response (no such class in the 8.x SDK): what a
 * Request stand-in answered, a Graph object or an error (the 8.x FacebookRequestError, which has the
 * same name and the same use).
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }
}
