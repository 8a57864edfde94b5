/*
 * A parcelable request that carries a credential to delete and a version code. An instance of c_2
 * serves as CREATOR, and writeToParcel delegates to c_2.a.
 */
package com.google.android.gms.auth.api.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A request to delete a credential.
 * */
public final class DeleteRequest implements SafeParcelable {
  /** The credential to delete. */
  private final Credential b;
  /**
   * The version code is package-visible and has no accessor here.
   */
  final int a;

  public static final Parcelable.Creator<DeleteRequest> CREATOR = new c_2();

  /**
   * The credential is stored as given, with no null check.
   */
  DeleteRequest(int versionCode, Credential credential) {
      this.a = versionCode;
      this.b = credential;
  }

  public Credential a() {
      return b;
  }

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
      c_2.a(this, parcel, flags);
  }
}
