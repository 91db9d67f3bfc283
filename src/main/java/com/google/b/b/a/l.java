package com.google.b.b.a;

import com.google.b.b.k;
import com.google.b.e_2;
import com.google.b.h;
import com.google.b.i;
import com.google.b.j;
import com.google.b.p;
import com.google.b.q;
import com.google.b.t;
import com.google.b.u;

import java.io.IOException;

/**
 * Type adapter for T that calls the given serializer and deserializer when they are set, and
 * otherwise hands off to a fallback adapter resolved from the factory and type token.
 */
public final class l<T>
  extends t<T>
{
  private t<T> g;
  private final i<T> c;
  final e_2 a;
  private final com.google.b.c.a<T> d;
  private final u e;
  private final q<T> b;
  private final l<T>.a f = new a();
  
  public l(q<T> serializer, i<T> deserializer, e_2 gson, com.google.b.c.a<T> typeToken, u factory)
  {
    b = serializer;
    c = deserializer;
    a = gson;
    d = typeToken;
    e = factory;
  }
  
  // Resolves the fallback adapter lazily and caches it.
  private t<T> b() {
    t<T> d = g;
    if (d == null) {
      d = a.a(e, this.d);
      g = d;
    }
    return d;
  }
  
  @Override
  public void a(com.google.b.d.c out, T value) throws IOException {
    if (b == null)
    {
      b().a(out, value);
    }
    else if (value == null)
    {
      out.f();
    }
    else
    {
      k.a(b.a(value, d.b(), f), out);
    }
  }
  
  @Override
  public T b(com.google.b.d.a in) {
    T result;

    if (c == null)
    {
      result = b().b(in);
    }
    else
    {
      j jsonElement = k.a(in);
      // When the parsed element passes j(), null is returned and the deserializer is not called.
      if (jsonElement.j())
      {
        result = null;
      }
      else
      {
        result = c.a(jsonElement, d.b(), f);
      }
    }
    return result;
  }

  private final class a
    implements h, p
  {}
}
