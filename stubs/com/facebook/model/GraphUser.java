/*
 * Stand-in for the Facebook SDK 3.x com.facebook.model.GraphUser (no such class in the 8.x SDK): the
 * signed-in person as the Graph API's "me" gives it.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();

    String getFirstName();

    String getLastName();
}
