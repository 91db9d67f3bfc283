// Stand-in for Gson's JsonSerializationContext (com.google.gson) under the shipped name
// com.google.b.p; l.java calls none of its members.
package com.google.b;

public interface p {
}
