// Stand-in for Gson's Streams (com.google.gson.internal) under the shipped name com.google.b.b.k:
// reads and writes whole JSON trees through the real Gson.
package com.google.b.b;

import com.google.b.j;
import com.google.gson.internal.Streams;

import java.io.IOException;

public final class k {

    public static j a(com.google.b.d.a in) {
        return new j(Streams.parse(in));
    }

    public static void a(j element, com.google.b.d.c out) throws IOException {
        Streams.write(element.element, out);
    }
}
