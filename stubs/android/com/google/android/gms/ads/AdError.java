package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError: code, message and domain of a failed ad operation. */
public class AdError {
  private final int code;
  private final String message;
  private final String domain;

  public AdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // The SDK's toString gives the error as JSON text, not this single line.
    return domain + " " + code + ": " + message;
  }
}
