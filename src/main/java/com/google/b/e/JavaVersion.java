/*
 * Reads the running JVM's major version once from the java.version property and exposes it, with a
 * check for version 9 or later.
 */
package com.google.b.e;

public class JavaVersion
{
  private static final int majorJavaVersion = determineMajorJavaVersion();
  
  public static int getMajorJavaVersion()
  {
    return majorJavaVersion;
  }
  
  public static boolean isJava9OrLater()
  {
    return majorJavaVersion >= 9;
  }
  
  /**
   * Computed once at class load; both "1.8.0_181" and "11.0.2" give 8 and 11.
   */
  private static int determineMajorJavaVersion()
  {
    String[] parts = System.getProperty("java.version").split("[._]");
    int major = Integer.parseInt(parts[0]);
    // A bare "1" has no second part and stays 1.
    if ((major == 1) && (parts.length > 1)) {
      return Integer.parseInt(parts[1]);
    }
    return major;
  }
}
