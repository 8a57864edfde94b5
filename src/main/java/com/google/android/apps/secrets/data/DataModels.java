/*
 * Plain holders with public mutable fields and no behaviour beyond Result.isSuccess. They are a
 * pair tying a UserAccount to its UserPreferences, six name-plus-enabled flag shapes identical
 * apart from their type, a Result carrying an optional error, and empty marker classes. Since
 * several classes differ only by type, code that receives one tells them apart with instanceof or
 * a class filter.
 */
package com.google.android.apps.secrets.data;

import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.model.UserPreferences;

/**
 * Simple data holder classes.
 */
public class DataModels {


  /**
   * A pair of content and its meta info.
   */
  public static class ContentPair {
    public UserAccount content;
    public UserPreferences meta;

    public ContentPair(UserAccount content, UserPreferences meta) {
      this.content = content;
      this.meta = meta;
    }
  }

  /**
   * equals and hashCode are not overridden, so two flags with the same name and enabled value are
   * still distinct objects in sets and maps.
   */
  public static class KeyFlag {
    public String name;
    public boolean enabled;

    public KeyFlag(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  public static class LabelFlag {
    public String name;
    public boolean enabled;

    public LabelFlag(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  public static class TitleFlag {
    public String name;
    public boolean enabled;

    public TitleFlag(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  public static class TextFlag {
    public String name;
    public boolean enabled;

    public TextFlag(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  public static class LinkRef {
    public String name;
    public boolean enabled;

    public LinkRef(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  public static class ContentRef {
    public String name;
    public boolean enabled;

    public ContentRef(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }
  }

  /**
   * Success means no error is present. The no-argument constructor, and passing null to the other
   * one, both give isSuccess() == true.
   */
  public static class Result {
    public Throwable error;

    public Result() {
    }

    public Result(Throwable error) {
      this.error = error;
    }

    public boolean isSuccess() {
      return this.error == null;
    }
  }

  /**
   * Marker types with no fields, where an instance carries meaning only through its class.
   */
  public static class Idle {
  }

  public static class Loading {
  }

  public static class Stale {
  }

  public static class Failed {
  }

  public static class Empty {
  }

  public static class Refreshing {
  }

  public static class Paused {
  }

  public static class Pending {
  }

  public static class Cancelled {
  }
}
