// Stand-in for Google Play services' Status (not the real library); code 0 is success.
package com.google.android.gms.common.api;

public final class Status {
  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return null;
  }

  /**
   * Only 0 here; Play services counts any code at or below 0 as success.
   */
  public boolean isSuccess() {
    return statusCode == 0;
  }
}
