/*
 * Declares the permission name string used by the app as a constant.
 */
package com.jq.edu;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.jq.edu.openadsdk.permission.TT_PANGOLIN";
  }
}
