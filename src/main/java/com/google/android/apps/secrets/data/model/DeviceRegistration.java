package com.google.android.apps.secrets.data.model;

/**
 * The server's reply to a device registration; nothing in it is read.
 */
public class DeviceRegistration {
}
