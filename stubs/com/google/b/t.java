// Stand-in for Gson's TypeAdapter (com.google.gson) under the shipped name com.google.b.t, as the
// first commit's com/google/b/b/a/l.java calls it: a(out, value) writes, b(in) reads.
package com.google.b;

import java.io.IOException;

public abstract class t<T> {

    public abstract void a(com.google.b.d.c out, T value) throws IOException;

    public abstract T b(com.google.b.d.a in);
}
