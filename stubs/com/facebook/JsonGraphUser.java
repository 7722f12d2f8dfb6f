/*
 * Part of the Facebook SDK 3.x stand-in (Session, Request): a Graph API object held as its JSON
 * properties ("id", "first_name", "last_name", "email" for a person).
 */
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class JsonGraphUser implements GraphUser {

    private final JSONObject json;

    JsonGraphUser(JSONObject json) {
        this.json = json;
    }

    JsonGraphUser(String id, String firstName, String lastName, String email) {
        this(new JSONObject());
        try {
            json.put("id", id);
            json.putOpt("first_name", firstName);
            json.putOpt("last_name", lastName);
            json.putOpt("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Object getProperty(String propertyName) {
        return json.opt(propertyName);
    }

    @Override
    public Map<String, Object> asMap() {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    @Override
    public String getId() {
        return json.optString("id", null);
    }

    @Override
    public String getFirstName() {
        return json.optString("first_name", null);
    }

    @Override
    public String getLastName() {
        return json.optString("last_name", null);
    }
}
