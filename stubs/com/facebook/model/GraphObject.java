/*
 * Stand-in for the Facebook SDK 3.x com.facebook.model.GraphObject (no such class in the 8.x SDK):
 * an object of the Graph API, read by property name.
 */
package com.facebook.model;

import java.util.Map;

public interface GraphObject {
    Object getProperty(String propertyName);

    Map<String, Object> asMap();
}
