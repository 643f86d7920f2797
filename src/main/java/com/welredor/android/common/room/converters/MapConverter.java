/*
 * Turns a property map into JSON object text and back. Reading parses the text and then walks it
 * recursively, so nested objects and arrays come back as HashMaps and ArrayLists rather than
 * org.json types. Null converts to null in both directions.
 */
package com.welredor.android.common.room.converters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores a map of properties as a JSON object; null stays null. Nested objects and arrays read
 * back as maps and lists.
 */
public final class MapConverter {

  private MapConverter() {
  }

  public static String toJson(Map<String, Object> map) {
    // The JSONObject constructor wraps nested maps and collections, so {a=1} becomes {"a":1}.
    return map == null ? null : new JSONObject(map).toString();
  }

  public static Map<String, Object> fromJson(String json) {
    if (json == null) {
      return null;
    }
    try {
      // Malformed text, or a top level that is not an object such as an array, ends in
      // IllegalArgumentException.
      return toMap(new JSONObject(json));
    } catch (JSONException e) {
      throw new IllegalArgumentException("Not a JSON object: " + json, e);
    }
  }

  private static Map<String, Object> toMap(JSONObject object) throws JSONException {
    Map<String, Object> map = new HashMap<>();
    Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // Each value goes through toValue, so nesting at any depth gets converted.
      map.put(key, toValue(object.get(key)));
    }
    return map;
  }

  private static Object toValue(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      return toMap((JSONObject) value);
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<>(array.length());
      for (int i = 0; i < array.length(); i++) {
        // Array elements are converted recursively as well, so an object inside an array comes
        // back as a map inside a list.
        list.add(toValue(array.get(i)));
      }
      return list;
    }
    // JSONObject.NULL becomes Java null, so {"a":null} reads back with key a mapped to null.
    // Strings, numbers and booleans are kept as org.json parsed them.
    return value == JSONObject.NULL ? null : value;
  }
}
