// Stand-in for Gson's JsonReader (com.google.gson.stream) under the shipped name com.google.b.d.a:
// the real JsonReader.
package com.google.b.d;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class a extends JsonReader {

    public a(Reader in) {
        super(in);
    }
}
