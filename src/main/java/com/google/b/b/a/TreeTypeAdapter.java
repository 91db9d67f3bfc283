/*
 * Adapts values of one type for Gson by calling a user-supplied JsonSerializer and
 * JsonDeserializer, either of which may be null. A missing half is handled by a delegate adapter.
 * The first call that needs it asks the same Gson for the next adapter after skipPast, so this
 * adapter is not handed back for its own type. The serializer and deserializer work on trees:
 * writing builds a JsonElement and streams it out, and reading parses the whole value into a
 * JsonElement first. Both receive one shared context that sends nested values back through the
 * same Gson.
 */
package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Type adapter for T that calls the given serializer and deserializer when they are set, and
 * otherwise hands off to a fallback adapter resolved from the factory and type token.
 */
public final class TreeTypeAdapter<T>
  extends TypeAdapter<T>
{
  /**
   * Null until delegate() first runs, and not final because it is filled in then and reused
   * afterwards.
   */
  private TypeAdapter<T> delegate;
  private final JsonDeserializer<T> deserializer;
  final Gson gson;
  private final TypeToken<T> typeToken;
  private final TypeAdapterFactory skipPast;
  private final JsonSerializer<T> serializer;
  /**
   * The context reads gson only when it is called, so creating it before the constructor assigns
   * gson does no harm.
   */
  private final TreeTypeAdapter<T>.GsonContextImpl context = new GsonContextImpl();
  
  public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast)
  {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.skipPast = skipPast;
  }
  
  // Resolves the fallback adapter lazily and caches it.
  private TypeAdapter<T> delegate() {
    TypeAdapter<T> d = delegate;
    if (d == null) {
      d = gson.getDelegateAdapter(skipPast, typeToken);
      delegate = d;
    }
    return d;
  }
  
  @Override
  public void write(JsonWriter out, T value) throws IOException {
    // Without a serializer the delegate handles every value, null included. With one, a null is
    // written as JSON null and the serializer never sees it.
    if (serializer == null)
    {
      delegate().write(out, value);
    }
    else if (value == null)
    {
      out.nullValue();
    }
    else
    {
      Streams.write(serializer.serialize(value, typeToken.getType(), context), out);
    }
  }
  
  @Override
  public T read(JsonReader in) throws IOException {
    T result;

    if (deserializer == null)
    {
      result = delegate().read(in);
    }
    else
    {
      // Consumes one complete value from the stream, even when that value turns out to be JSON
      // null.
      JsonElement jsonElement = Streams.parse(in);
      // A JSON null gives null without calling the deserializer.
      if (jsonElement.isJsonNull())
      {
        result = null;
      }
      else
      {
        result = deserializer.deserialize(jsonElement, typeToken.getType(), context);
      }
    }
    return result;
  }

  private final class GsonContextImpl
    implements JsonDeserializationContext, JsonSerializationContext
  {
    @Override
    public JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }

    @Override
    public <R> R deserialize(JsonElement json, Type typeOfT) {
      return gson.fromJson(json, typeOfT);
    }
  }
}
