/*
 * Creates and removes launcher shortcuts that reopen the app through a redirect activity, and
 * tells a registered listener which shortcut launched it. Add builds the shortcut from an item,
 * validates it, adapts its icon and publishes it according to API level, then notifies shortcut
 * listeners. Remove drops a shortcut and notifies the same listeners. The launched id and the
 * click listener are static, so setLaunchedShortcut and Initialize can arrive in either order, and
 * whichever runs second delivers the click.
 */
package com.priterex.essentialkit.appshortcuts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutInfoCompat$$ExternalSyntheticApiModelOutline0;
import androidx.core.content.pm.ShortcutManagerCompat$Api25Impl;
import androidx.core.google.shortcuts.ShortcutInfoChangeListenerImpl;
import androidx.core.graphics.drawable.IconCompat;

import coil.util._Lifecycles;

import com.priterex.essentialkit.utilities.ApplicationUtil;
import com.priterex.essentialkit.utilities.StringUtil;
import com.priterex.essentialkit.utilities.common.annotations.RunOnUiThread;
import com.priterex.essentialkit.utilities.common.interfaces.IFeature;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.internal.Util$$ExternalSyntheticLambda1;

public class AppShortcuts implements IFeature {

    public static final String IDENTIFIER_KEY = "identifier";
    /**
     * Static so the static setLaunchedShortcut can reach it without an instance.
     */
    public static IAppShortcutClickListener clickListener;
    //variable to store the id of the shortcut that initialised the app
    static String launchedShortcut;
    /**
     * Custom action set on every shortcut intent. The identifier travels alongside it as the
     * IDENTIFIER_KEY extra.
     */
    private final String ACTION_APP_SHORTCUT_OPEN = "com.priterex.appshortcuts.OPEN";
    private Context context;


    public AppShortcuts(Activity context) {
        this.context = context;
    }

    /**
     * Notifies at once only if Initialize has already set a listener. Otherwise the id waits for
     * Initialize to replay it.
     */
    public static void setLaunchedShortcut(String identifier) {
        AppShortcuts.launchedShortcut = identifier;
        if (clickListener != null) {
            clickListener.onClick(launchedShortcut);
        }
    }

    @RunOnUiThread
    public void Add(AppShortcutItem item) {

        // The shortcut targets the redirect activity and carries the item's identifier so the
        // click can be reported.
        Intent intent = new Intent(this.context, AppShortcutRedirectActivity.class);
        intent.setAction(ACTION_APP_SHORTCUT_OPEN);
        intent.putExtra(IDENTIFIER_KEY, item.identifier);

        //construct the uri to access the raw resource
        Uri iconUri = null;
        if (!StringUtil.isNullOrEmpty(item.iconFileName)) {
            // Builds an android.resource URI into the package's raw folder. The file name is
            // lowercased before StringUtil strips the extension, then hyphens and spaces become
            // underscores to match raw resource naming.
            iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName()
                    + "/raw/" + StringUtil.getFileNameWithoutExtension(item.iconFileName.toLowerCase())
                    .replace("-", "_")
                    .replace(" ", "_"));
        }


        //create a shortcutInfo object
        ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat();
        shortcutInfoCompat.mContext = context;
        shortcutInfoCompat.mId = item.identifier;
        shortcutInfoCompat.mLabel = item.title;
        shortcutInfoCompat.mLongLabel = item.subtitle;
        shortcutInfoCompat.mIntents = new Intent[]{intent};

        // add the icon if we have a path
        if (iconUri != null) {
            // A missing raw resource throws FileNotFoundException, which is reported and
            // abandons the whole add before anything is published.
            try (InputStream imageStream = context.getContentResolver().openInputStream(iconUri)) {
                shortcutInfoCompat.mIcon = IconCompat.createWithBitmap(BitmapFactory.decodeStream(imageStream));
            } catch (IOException e) {
                Util$$ExternalSyntheticLambda1.m(e);
                return;
            }
        }

        //add the shortcut in launcher
        if (TextUtils.isEmpty(shortcutInfoCompat.mLabel)) {
            Util$$ExternalSyntheticLambda1.m$1("Shortcut must have a non-empty label");
            return;
        }
        Intent[] intents = shortcutInfoCompat.mIntents;
        if (intents == null || intents.length == 0) {
            Util$$ExternalSyntheticLambda1.m$1("Shortcut must have an intent");
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        int maxShortcutCount;
        // Below API 25 a fixed limit of 5 is used. A limit of 0 means no shortcut can be added, so
        // the method returns before notifying listeners.
        if (sdkInt >= Build.VERSION_CODES.N_MR1) {
            maxShortcutCount = context.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
        } else {
            maxShortcutCount = 5;
        }
        if (maxShortcutCount == 0) {
            return;
        }

        // uri based icons are decoded into bitmaps on older versions
        if (sdkInt <= Build.VERSION_CODES.Q) {
            IconCompat icon = shortcutInfoCompat.mIcon;
            if (icon != null) {
                int iconType = icon.mType;
                if (iconType == 6 || iconType == 4) {
                    InputStream iconStream = icon.getUriInputStream(context);
                    if (iconStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                        if (bitmap != null) {
                            IconCompat bitmapIcon;
                            if (iconType == 6) {
                                bitmapIcon = new IconCompat(5);
                                bitmapIcon.mObj1 = bitmap;
                            } else {
                                bitmapIcon = IconCompat.createWithBitmap(bitmap);
                            }
                            shortcutInfoCompat.mIcon = bitmapIcon;
                        }
                    }
                }
            }
        }

        // API 30 and above publishes the shortcut in one call. API 25 to 29 manage the limit here,
        // and below 25 nothing is published to the system at all.
        if (sdkInt >= Build.VERSION_CODES.R) {
            context.getSystemService(ShortcutManager.class).pushDynamicShortcut(shortcutInfoCompat.toShortcutInfo());
        } else if (sdkInt >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Under rate limiting the add is dropped entirely, which also skips the listener
            // notifications below.
            if (shortcutManager.isRateLimitingActive()) {
                return;
            }
            List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
            // make room by dropping the lowest ranked shortcut
            if (dynamicShortcuts.size() >= maxShortcutCount) {
                shortcutManager.removeDynamicShortcuts(Arrays.asList(new String[]{ShortcutManagerCompat$Api25Impl.getShortcutInfoWithLowestRank(dynamicShortcuts)}));
            }
            ShortcutInfoCompat$$ExternalSyntheticApiModelOutline0.m$1(shortcutManager,
                    Arrays.asList(new ShortcutInfo[]{shortcutInfoCompat.toShortcutInfo()}));
        }

        _Lifecycles.getShortcutInfoSaverInstance(context);
        try {
            ArrayList<ShortcutInfoCompat> savedShortcuts = new ArrayList<>();
            if (savedShortcuts.size() >= maxShortcutCount) {
                String lowestRankId = null;
                int lowestRank = -1;
                for (ShortcutInfoCompat saved : savedShortcuts) {
                    if (lowestRank < 0) {
                        lowestRankId = saved.mId;
                        lowestRank = 0;
                    }
                }
                Arrays.asList(new String[]{lowestRankId});
            }
            Arrays.asList(new ShortcutInfoCompat[]{shortcutInfoCompat});
        } catch (Exception e) {
            return;
        } finally {
            List<ShortcutInfoChangeListenerImpl> listeners = _Lifecycles.getShortcutInfoListeners(context);
            for (ShortcutInfoChangeListenerImpl listener : listeners) {
                listener.onShortcutAdded(Collections.singletonList(shortcutInfoCompat));
            }
            _Lifecycles.reportShortcutUsed(context, shortcutInfoCompat.mId);
        }
    }

    /**
     * Stores the listener for later setLaunchedShortcut calls and replays a launch that happened
     * before registration.
     */
    public void Initialize(IAppShortcutClickListener clickListener) {
        AppShortcuts.clickListener = clickListener;
        // report the shortcut that launched the app after a short delay
        if (launchedShortcut != null) {
            // The delayed task uses the passed listener, which shadows the static field. It reads
            // launchedShortcut only when it fires, so a newer id set meanwhile is the one
            // reported.
            ApplicationUtil.fireAfterDelay(new Runnable() {
                @Override
                public void run() {
                    if (clickListener != null) {
                        clickListener.onClick(launchedShortcut);
                    }
                }
            }, 100);

        }
    }

    @RunOnUiThread
    public void Remove(String identifier) {
        // remove a particular shortcut
        ArrayList<String> idList = new ArrayList<>();
        idList.add(identifier);

        // Below API 25 nothing is removed from the system, yet listeners are still told of the
        // removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.getSystemService(ShortcutManager.class).removeDynamicShortcuts(idList);
        }
        _Lifecycles.getShortcutInfoSaverInstance(context);
        List<ShortcutInfoChangeListenerImpl> listeners = _Lifecycles.getShortcutInfoListeners(context);
        for (ShortcutInfoChangeListenerImpl listener : listeners) {
            listener.onShortcutRemoved(idList);
        }
    }

    @Override
    public String getFeatureName() {
        return "App Shortcuts";
    }
}
