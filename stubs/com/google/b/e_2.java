// Stand-in for Gson (com.google.gson.Gson) under the shipped name com.google.b.e (here e_2, as the
// package com.google.b.e takes that name): wraps a real Gson. a(factory, token) gives the adapter
// that Gson would use past that factory.
package com.google.b;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class e_2 {
    private final Gson gson;

    public e_2(Gson gson) {
        this.gson = gson;
    }

    public <T> t<T> a(u skipPast, com.google.b.c.a<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(skipPast, type.token);
        return new t<T>() {
            @Override
            public void a(com.google.b.d.c out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T b(com.google.b.d.a in) {
                try {
                    return delegate.read(in);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        };
    }
}
