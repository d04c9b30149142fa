/*
 * Declares one public static int constant, _all, fixed at zero.
 */
package com.mivorio.dev540689.app553951;

public class BR {
  public static final int _all = 0;
}
