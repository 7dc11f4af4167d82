package com.unity3d.services.store.gpbl.bridges;

import java.util.HashMap;

/** The method map that the purchase bridges fill with the methods they expose. */
public final class PurchaseBridge$1 extends HashMap<String, Class<?>[]> {
}
