/*
 * Declares an empty nested permission class, so no custom permission constants exist here.
 */
package com.xy.xyb;

public final class Manifest {
  public static final class permission {
  }
}
