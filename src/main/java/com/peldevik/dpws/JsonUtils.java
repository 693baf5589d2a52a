/*
 * Wraps one shared Gson instance for converting JSON text to a string-keyed map and a string map
 * back to JSON. getSingleton creates it lazily with double-checked locking on a volatile field.
 */
package com.peldevik.dpws;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtils {
    private static volatile JsonUtils singleton;
    private JsonUtils()
    {

    }

    private Gson gson = new Gson();

    public static JsonUtils getSingleton()
    {
        if (singleton == null) {
            synchronized (JsonUtils.class) {
                if (singleton == null) {
                    singleton = new JsonUtils();
                }
            }
        }
        return singleton;
    }

    public HashMap<String, Object> getHashMap(String json)
    {
        // The anonymous TypeToken subclass keeps the generic map type at runtime. Gson fills
        // Object values with its default types, so a JSON number such as 5 comes back as the
        // Double 5.0.
        Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
        return gson.fromJson(json,type);
    }

    public String getString(HashMap<String, String> map)
    {
        return gson.toJson(map);
    }
}
