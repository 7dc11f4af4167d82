/*
 * Wraps a reflected analytics or billing object and tells the generic bridge which class to load
 * and which methods may be called on it, all keyed by one integer class id. The two-argument
 * constructor derives the method map and the flag from that id and keeps the target instance.
 * Later calls such as getResponseCode then invoke methods on that instance by name.
 * getResponseCode converts the raw billing response into a small positive code.
 */
package com.unity3d.services.core.fid;

import androidx.compose.animation.core.AnimationState$$ExternalSyntheticOutline0;

import com.unity3d.services.core.reflection.GenericBridge;
import com.unity3d.services.store.gpbl.bridges.PurchaseBridge$1;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FIdBridge extends GenericBridge {
  /**
   * Selects the class name, the method map and the flag. Ids 0 to 8 are named explicitly; any
   * other id falls to the default branches.
   */
  public final int classId;
  public Object instance;

  /**
   * Passes methods and allowMethodCall straight to the base and stores classId. instance stays
   * null on this path unless it is assigned afterwards.
   */
  public FIdBridge(Map methods, boolean allowMethodCall, int classId) {
    super(methods, allowMethodCall);
    this.classId = classId;
  }

  public FIdBridge(int classId, Object instance) {
    this(createMap(classId), isSupported(classId), classId);
    this.instance = instance;
  }

  /**
   * Maps each exposed method name to its parameter types. Every entry here takes no arguments,
   * hence the empty Class arrays. Ids with no case of their own, including 2, 5 and 7, share the
   * single getAppInstanceId entry with id 0.
   */
  private static Map createMap(int classId) {
    switch (classId) {
      case 1: // BillingResult Class
        {
          AbstractMap map = new PurchaseBridge$1();
          map.put("getResponseCode", new Class[] {});
          return map;
        }
      case 3: // PendingPurchasesParams class
        return MapsKt.hashMapOf(new Pair("newBuilder", new Class[] {}));
      case 4: // PendingPurchasesParams.Builder class
        return MapsKt.hashMapOf(
            new Pair("enableOneTimeProducts", new Class[] {}), new Pair("build", new Class[] {}));
      case 6: // QueryProductDetailsParams Class
        return MapsKt.hashMapOf(new Pair("newBuilder", new Class[] {}));
      case 8: // QueryProductDetailsResult Class
        return Collections.singletonMap("getProductDetailsList", new Class[] {});
      case 0: // FirebaseAnalytics Class
      default:
        return Collections.singletonMap("getAppInstanceId", new Class[] {});
    }
  }

  /**
   * True only for ids 1, 3, 4, 6 and 8, the ones with their own method map. Id 0 and every other
   * id pass false as the base's allowMethodCall.
   */
  private static boolean isSupported(int classId) {
    switch (classId) {
      case 1:
      case 3:
      case 4:
      case 6:
      case 8:
        return true;
      default:
        return false;
    }
  }

  /**
   * Any id outside 0 to 8 resolves to the query-purchases builder class.
   */
  @Override
  public final String getClassName() {
    switch (classId) {
      case 0:
        return "com.google.firebase.analytics.FirebaseAnalytics";
      case 1:
        return "com.android.billingclient.api.BillingResult";
      case 2:
        return "com.android.billingclient.api.BillingClient$Builder";
      case 3:
        return "com.android.billingclient.api.PendingPurchasesParams";
      case 4:
        return "com.android.billingclient.api.PendingPurchasesParams$Builder";
      case 5:
        return "com.android.billingclient.api.QueryProductDetailsParams$Product$Builder";
      case 6:
        return "com.android.billingclient.api.QueryProductDetailsParams";
      case 7:
        return "com.android.billingclient.api.QueryProductDetailsParams$Builder";
      case 8:
        return "com.android.billingclient.api.QueryProductDetailsResult";
      default:
        return "com.android.billingclient.api.QueryPurchasesParams$Builder";
    }
  }

  public int getResponseCode() {
    // Casts the reflected result directly to int, so instance must have been supplied through the
    // two-argument constructor.
    int originalCode = (int) callNonVoidMethod(instance, "getResponseCode");

    // map the raw billing response code onto its enum ordinal
    for (int code : AnimationState$$ExternalSyntheticOutline0.values(14)) {
      switch (code) {
        case 1:
          if (originalCode == -100) return code;
          break;
        case 2:
          if (originalCode == -3) return code;
          break;
        case 3:
          if (originalCode == -2) return code;
          break;
        case 4:
          if (originalCode == -1) return code;
          break;
        case 5:
          if (originalCode == 0) return code;
          break;
        case 6:
          if (originalCode == 1) return code;
          break;
        case 7:
          if (originalCode == 2) return code;
          break;
        case 8:
          if (originalCode == 3) return code;
          break;
        case 9:
          if (originalCode == 4) return code;
          break;
        case 10:
          if (originalCode == 5) return code;
          break;
        case 11:
          if (originalCode == 6) return code;
          break;
        case 12:
          if (originalCode == 7) return code;
          break;
        case 13:
          if (originalCode == 8) return code;
          break;
        case 14:
          if (originalCode == 12) return code;
          break;
        default:
          throw null;
      }
    }

    // Reached when the loop finishes without a match, so such a response is reported as 1, the
    // same code as a raw -100.
    return 1;
  }
}
