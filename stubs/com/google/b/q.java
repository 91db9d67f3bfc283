// Stand-in for Gson's JsonSerializer (com.google.gson) under the shipped name com.google.b.q.
package com.google.b;

import java.lang.reflect.Type;

public interface q<T> {

    j a(T src, Type typeOfSrc, p context);
}
