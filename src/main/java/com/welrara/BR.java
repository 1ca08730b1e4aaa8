/*
 * Declares one public class holding a single static constant, _all, fixed at zero.
 */
package com.welrara;

public class BR {
  public static final int _all = 0;
}
