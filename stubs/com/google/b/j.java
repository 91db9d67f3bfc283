// Stand-in for Gson's JsonElement (com.google.gson) under the shipped name com.google.b.j: wraps a
// real JsonElement; j() is isJsonNull().
package com.google.b;

import com.google.gson.JsonElement;

public final class j {
    public final JsonElement element;

    public j(JsonElement element) {
        this.element = element;
    }

    public boolean j() {
        return element.isJsonNull();
    }
}
