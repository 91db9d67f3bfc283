// Stand-in for Gson's TypeToken (com.google.gson.reflect) under the shipped name com.google.b.c.a:
// wraps a real TypeToken; b() gives its Type.
package com.google.b.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a<T> {
    public final TypeToken<T> token;

    public a(TypeToken<T> token) {
        this.token = token;
    }

    public Type b() {
        return token.getType();
    }
}
