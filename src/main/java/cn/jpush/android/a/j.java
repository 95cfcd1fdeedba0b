/*
 * Gathers Wi-Fi networks into a JSON array. c() creates the array and passes it to getWifiList,
 * which returns null when a() reports Wi-Fi off. Otherwise getWifiList puts the connected network
 * tagged with STRINGS[3], then the strongest other scanned network tagged with STRINGS[4], and
 * returns the scanned networks, which c() appends untagged. All methods share the WifiManager
 * looked up in the constructor.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import cn.jpush.android.util.ae;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class j {

  /**
   * Filled once by the static block. Index 8 names the system service, 1 is the JSON key with 3
   * and 4 as its values, 2 gates scanning from API 23, and 0, 5, 6 and 7 begin the text built at
   * each step.
   */
  private static final String[] STRINGS;

  // Decodes the XOR-obfuscated string table
  static {
    String[] strings = new String[9];
    int stringIndex = 0;
    String encoded = "";
    int state = -1;
    // Each pass stores one string at stringIndex and advances state. The default branch fills slot
    // 0, states 0 to 6 fill slots 1 to 7, and state 7 fills slot 8 before publishing, so STRINGS
    // is assigned only once all nine slots are written.
    decode:
    while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = 0;
      int ready;
      if (length <= 1) {
        ready = 0;
      } else {
        ready = 1;
      }
      while (true) {
        if (ready == 0) {
          int keyIndex = position;
          char[] target = chars;
          while (true) {
            char current = target[position];
            int key;
            switch (keyIndex % 5) {
              case 0:
                key = 89;
                break;
              case 1:
                key = 53;
                break;
              case 2:
                key = 24;
                break;
              case 3:
                key = 24;
                break;
              default:
                key = 46;
                break;
            }
            target[position] = (char) (key ^ current);
            position = keyIndex + 1;
            if (length != 0) {
              break;
            }
            target = chars;
            keyIndex = position;
            position = length;
          }
          ready = 1;
          continue;
        }
        if (length <= position) {
          String decoded = new String(chars).intern();
          switch (state) {
            case 0:
              strings[stringIndex] = decoded;
              stringIndex = 2;
              encoded = "";
              state = 1;
              continue decode;
            case 1:
              strings[stringIndex] = decoded;
              stringIndex = 3;
              encoded = "";
              state = 2;
              continue decode;
            case 2:
              strings[stringIndex] = decoded;
              stringIndex = 4;
              encoded = "";
              state = 3;
              continue decode;
            case 3:
              strings[stringIndex] = decoded;
              stringIndex = 5;
              encoded = "";
              state = 4;
              continue decode;
            case 4:
              strings[stringIndex] = decoded;
              stringIndex = 6;
              encoded = "";
              state = 5;
              continue decode;
            case 5:
              strings[stringIndex] = decoded;
              stringIndex = 7;
              encoded = "";
              state = 6;
              continue decode;
            case 6:
              strings[stringIndex] = decoded;
              stringIndex = 8;
              encoded = "";
              state = 7;
              continue decode;
            case 7:
              strings[stringIndex] = decoded;
              STRINGS = strings;
              break decode;
            default:
              strings[stringIndex] = decoded;
              stringIndex = 1;
              encoded = "";
              state = 0;
              continue decode;
          }
        }
        ready = 0;
      }
    }
  }

  private Context context = null;
  private WifiManager wifiManager;

  public j(Context context) {
    this.wifiManager = ((WifiManager) context.getSystemService(STRINGS[8]));
    this.context = context;
  }

  /**
   * Puts the tagged entries into wifiArray as a side effect. A null return means Wi-Fi is off; an
   * empty list means it is on but no other network was scanned.
   */
  private List<k> getWifiList(JSONArray wifiArray)
      throws JSONException {
    ArrayList<k> wifiList = null;
    ae.a();

    if (a()) {
      WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
      k currentWifi;
      if (connectionInfo != null) {
        String bssid = connectionInfo.getBSSID();
        int rssi = connectionInfo.getRssi();
        String ssid = connectionInfo.getSSID();
        currentWifi = new k(this, bssid, rssi, ssid);
        new StringBuilder(STRINGS[5]).append(currentWifi.toString());
        ae.a();
      } else {
        currentWifi = null;
      }
      wifiList = new ArrayList<k>();
      if (currentWifi != null) {
        JSONObject currentJson = currentWifi.a();
        currentJson.put(STRINGS[1], STRINGS[3]);
        wifiArray.put(currentJson);
      }
      List<ScanResult> scanResults;
      // Below API 23 results are read directly. From 23 on they are read only when b.c returns
      // true for the context and STRINGS[2]; otherwise only the connected entry is reported.
      if (Build.VERSION.SDK_INT < 23) {
        scanResults = this.wifiManager.getScanResults();
      } else if (this.context != null && cn.jpush.android.util.b.c(this.context, STRINGS[2])) {
        scanResults = this.wifiManager.getScanResults();
      } else {
        scanResults = null;
      }

      if (scanResults != null && scanResults.size() > 0) {
        // Any level above -200 wins the first comparison. With levels -70, -55 and -80 the loop
        // ends holding the -55 network.
        int strongestLevel = -200;
        k strongestWifi = null;
        for (ScanResult result : scanResults) {
          k scannedWifi = new k(this, result);
          new StringBuilder(STRINGS[0]).append(scannedWifi.toString());
          ae.a();
          if (scannedWifi.equals(currentWifi)) {
            ae.a();
          } else {
            // The result chosen as strongest is also listed here, so it appears twice in c()'s
            // array: once tagged and once plain.
            wifiList.add(scannedWifi);
            // Keep the strongest network other than the connected one
            if ((currentWifi == null || !scannedWifi.c.equals(currentWifi.c)) && (scannedWifi.b > strongestLevel)) {
              strongestLevel = scannedWifi.b;
              strongestWifi = scannedWifi;
            }
          }
        }
        // Only one entry is tagged as strongest; on a tie the earlier result stays, because the
        // comparison is strict.
        if (strongestWifi != null) {
          JSONObject strongestJson = strongestWifi.a();
          strongestJson.put(STRINGS[1], STRINGS[4]);
          wifiArray.put(strongestJson);
        }
      }
    }
    return wifiList;
  }

  /**
   * Any exception from the WifiManager call, including one from a null manager, yields false.
   */
  public final boolean a() {
    boolean enabled = false;
    try {
      enabled = this.wifiManager.isWifiEnabled();
    } catch (Exception e) {
      ae.i();
    }
    return enabled;
  }

  public final WifiManager b() {
    return this.wifiManager;
  }

  /**
   * Output order is connected entry, strongest entry, then every listed network. If a step throws,
   * entries already put stay in the array, so the result may be partial but is never null.
   */
  public final JSONArray c() {
    JSONArray wifiArray = new JSONArray();
    try {
      try {
        int count = 0;
        List<k> wifiList = getWifiList(wifiArray);
        if (wifiList != null) {
          count = wifiList.size();
        }
        new StringBuilder(STRINGS[6]).append(count);
        ae.a();
        if (wifiList != null) {
          for (k wifi : wifiList) {
            wifiArray.put(wifi.a());
          }
        }
      } catch (Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
        new StringBuilder(STRINGS[7]).append(throwable.getMessage());
        ae.e();
      }
    } catch (Exception e) {
      ae.i();
    }
    return wifiArray;
  }

}
