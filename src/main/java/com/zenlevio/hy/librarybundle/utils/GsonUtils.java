/*
 * Parses JSON text into a Gson JsonObject; text that is not a JSON object throws.
 */
package com.zenlevio.hy.librarybundle.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonUtils {

    /**
     * Parses a JSON object text.
     */
    public static JsonObject toJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
