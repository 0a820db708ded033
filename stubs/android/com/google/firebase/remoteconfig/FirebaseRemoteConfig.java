package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig. It holds the in-app defaults, read
 * from an XML resource of the app (defaultsMap of entry key/value); there is no config server, so
 * fetchAndActivate fails.
 */
public final class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

  private final Map<String, String> defaults = new HashMap<>();
  private volatile FirebaseRemoteConfigSettings settings =
      new FirebaseRemoteConfigSettings.Builder().build();

  private FirebaseRemoteConfig() {
  }

  public static FirebaseRemoteConfig getInstance() {
    return instance;
  }

  /** Replaces the defaults with those of the XML resource; the Task fails on an unreadable one. */
  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> read = new HashMap<>();
    try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
        .getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null) {
            read.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        }
      }
    } catch (XmlPullParserException | IOException e) {
      return Tasks.forException(e);
    }
    synchronized (defaults) {
      defaults.clear();
      defaults.putAll(read);
    }
    return Tasks.forResult(null);
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    // The settings are kept but never read here, where the SDK uses the interval to throttle
    // fetches.
    this.settings = settings;
    return Tasks.forResult(null);
  }

  /** Fails: there is no config server to fetch from. */
  public Task<Boolean> fetchAndActivate() {
    return Tasks.forException(
        new FirebaseException("Fetch failed: no Remote Config server is reachable."));
  }
}
