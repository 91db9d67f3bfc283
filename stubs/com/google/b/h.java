// Stand-in for Gson's JsonDeserializationContext (com.google.gson) under the shipped name
// com.google.b.h; l.java calls none of its members.
package com.google.b;

public interface h {
}
