package com.unity3d.ads.core.domain;

import android.content.Intent;

import java.util.Map;

/** Builds the Intent that opens a url. */
public interface IntentCreation {
    Intent invoke(String action, String url, String type, Map headers);
}
