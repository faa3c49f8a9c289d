/*
 * Declares a final Manifest class with an empty nested permission class.
 */
package com.zalvolin.operation;

public final class Manifest {
  public static final class permission {
  }
}
