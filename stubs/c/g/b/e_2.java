// Hand-on to Gson (com.google.code.gson:gson) under the short name the app calls: a = fromJson.
package c.g.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e_2 {
    private final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
