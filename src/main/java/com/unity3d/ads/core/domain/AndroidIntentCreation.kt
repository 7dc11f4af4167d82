package com.unity3d.ads.core.domain

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser

/** Builds an Intent from the action, the url as its data, the MIME type and the request headers. */
class AndroidIntentCreation : IntentCreation {
    override fun invoke(action: String?, url: String?, type: String?, headers: Map<*, *>?): Intent =
        Intent(action).apply {
            val uri = url?.let(Uri::parse)
            if (type != null) setDataAndType(uri, type) else data = uri
            if (!headers.isNullOrEmpty()) {
                putExtra(Browser.EXTRA_HEADERS, Bundle().apply {
                    headers.forEach { (key, value) -> putString(key.toString(), value?.toString()) }
                })
            }
        }
}
