package cn.jpush.android.a;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wifi network seen by j: a is the BSSID, b the signal level (dBm), c the SSID.
 */
public final class k {

  public final String a;
  public final int b;
  public final String c;

  public k(j owner, String bssid, int rssi, String ssid) {
    this.a = bssid;
    this.b = rssi;
    // WifiInfo quotes the SSID, ScanResult does not: both are kept bare so that c compares.
    this.c = ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
        ? ssid.substring(1, ssid.length() - 1) : ssid;
  }

  public k(j owner, ScanResult result) {
    this(owner, result.BSSID, result.level, result.SSID);
  }

  public final JSONObject a() {
    JSONObject json = new JSONObject();
    try {
      json.put("bssid", this.a);
      json.put("rssi", this.b);
      json.put("ssid", this.c);
    } catch (JSONException e) {
      // put only fails on non-finite numbers, and these values are strings and an int.
    }
    return json;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof k)) {
      return false;
    }
    k other = (k) o;
    return TextUtils.equals(this.a, other.a) && TextUtils.equals(this.c, other.c);
  }

  @Override
  public final int hashCode() {
    return (this.a == null ? 0 : this.a.hashCode()) * 31 + (this.c == null ? 0 : this.c.hashCode());
  }

  @Override
  public final String toString() {
    return "k{bssid=" + this.a + ", rssi=" + this.b + ", ssid=" + this.c + "}";
  }
}
