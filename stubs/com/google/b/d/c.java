// Stand-in for Gson's JsonWriter (com.google.gson.stream) under the shipped name com.google.b.d.c:
// the real JsonWriter; f() is nullValue().
package com.google.b.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public class c extends JsonWriter {

    public c(Writer out) {
        super(out);
    }

    public void f() throws IOException {
        nullValue();
    }
}
