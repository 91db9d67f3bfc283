// Stand-in for Gson's TypeAdapterFactory (com.google.gson) under the shipped name com.google.b.u:
// a real Gson factory, so that e_2 can skip past it.
package com.google.b;

import com.google.gson.TypeAdapterFactory;

public interface u extends TypeAdapterFactory {
}
