// Stand-in for Google Play services' Api (not the real library): names an API added to a client.
package com.google.android.gms.common.api;

/**
 * Holds nothing here; in Play services an Api carries its name and client builder.
 */
public final class Api<O> {
}
