/*
 * Converts a list of integers to JSON array text and back; null in either direction gives null.
 */
package com.welredor.android.common.room.converters;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of integers as a JSON array; null stays null.
 */
public final class IntListConverter {

  private IntListConverter() {
  }

  public static String toJson(List<Integer> list) {
    // For example, the list 1, 2, 3 becomes "[1,2,3]".
    return list == null ? null : new JSONArray(list).toString();
  }

  public static List<Integer> fromJson(String json) {
    if (json == null) {
      return null;
    }
    try {
      JSONArray array = new JSONArray(json);
      List<Integer> list = new ArrayList<>(array.length());
      for (int i = 0; i < array.length(); i++) {
        // getInt also accepts a numeric string, so ["4"] reads as 4; an element that is not
        // numeric throws JSONException.
        list.add(array.getInt(i));
      }
      return list;
    } catch (JSONException e) {
      // Malformed text is rethrown as an unchecked exception whose message carries the text.
      throw new IllegalArgumentException("Not a JSON array of integers: " + json, e);
    }
  }
}
