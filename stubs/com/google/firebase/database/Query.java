// Stand-in for Firebase's Query (com.google.firebase.database): the children of a path in the JSON
// file named by the system property "userdb.file" whose child `key` equals `value`. Like the real
// client it answers on the main thread after the call returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class Query {
    final String path;
    private final String key;
    private final String value;

    Query(String path, String key, String value) {
        this.path = path;
        this.key = key;
        this.value = value;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, value);
    }

    public Query equalTo(String value) {
        return new Query(path, key, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try {
                    node = readTree();
                } catch (IOException | JsonParseException e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                for (String name : path.split("/")) {
                    if (!name.isEmpty()) {
                        node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
                    }
                }
                JsonObject matches = new JsonObject();
                if (node != null && node.isJsonObject()) {
                    JsonPrimitive wanted = new JsonPrimitive(value);
                    for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                        if (child.getValue().isJsonObject() && wanted.equals(child.getValue().getAsJsonObject().get(key))) {
                            // Matches keep the file's order, while the real client iterates the
                            // children of an orderByChild query sorted by that child's value.
                            matches.add(child.getKey(), child.getValue());
                        }
                    }
                }
                listener.onDataChange(new DataSnapshot(matches));
            }
        });
    }

    private static JsonElement readTree() throws IOException {
        String file = System.getProperty("userdb.file");
        if (file == null) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file)) {
            return JsonParser.parseReader(reader);
        }
    }
}
