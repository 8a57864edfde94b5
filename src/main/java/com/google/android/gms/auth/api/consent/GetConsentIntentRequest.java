/*
 * A parcelable request holding a version code, two package names, a session id, an account, scope
 * details, a consent-required flag, integer flags and a locale. An instance of b_2 serves as
 * CREATOR, and writeToParcel delegates to b_2.a. As a result, the field layout on the wire is
 * decided there and not in this class.
 */
package com.google.android.gms.auth.api.consent;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.ScopeDetail;
import com.google.android.gms.common.internal.be;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class GetConsentIntentRequest implements SafeParcelable {
  /**
   * The array is stored by reference, so any later change made by the caller shows through this
   * field.
   */
  final ScopeDetail[] a;

  public static final Parcelable.Creator<GetConsentIntentRequest> CREATOR =
      new b_2();
  private final int b;
  private final String c;
  private final int d;
  private final String e;
  private final Account f;
  private final boolean g;
  private final int h;
  private final String i;

  GetConsentIntentRequest(int versionCode, String packageName, int sessionId, String callingPackage, Account account,
          ScopeDetail[] scopes, boolean consentRequired, int flags, String locale) {
      this.b = versionCode;
      this.c = packageName;
      this.d = sessionId;
      this.e = callingPackage;
      // Unlike the other arguments, the account passes through be.a before it is stored.
      this.f = be.a(account);
      this.a = scopes;
      this.g = consentRequired;
      this.h = flags;
      this.i = locale;
  }

  /**
   * Accessors follow constructor order: a through h return the version code, package name, session
   * id, calling package, account, consent flag, flags and locale.
   */
  public int a() {
      return b;
  }

  public String b() {
      return c;
  }

  public int c() {
      return d;
  }

  public String d() {
      return e;
  }

  @Override
  public int describeContents() {
      // Zero declares that the parcel carries no file descriptors.
      return 0;
  }

  public Account e() {
      return f;
  }

  public boolean f() {
      return g;
  }

  public int g() {
      return h;
  }

  public String h() {
      return i;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
      b_2.a(this, parcel, flags);
  }
}
