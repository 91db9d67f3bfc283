// Stand-in for Gson's JsonDeserializer (com.google.gson) under the shipped name com.google.b.i.
package com.google.b;

import java.lang.reflect.Type;

public interface i<T> {

    T a(j json, Type typeOfT, h context);
}
