/*
 * Holds one permission-name string in the nested permission class.
 */
package com.bravarix;

public final class Manifest {

  public static final class permission {

    public static final java.lang.String C2D_MESSAGE="com.bravarix.permission.C2D_MESSAGE";
  }
}
