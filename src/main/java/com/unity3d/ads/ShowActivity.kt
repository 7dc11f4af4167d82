package com.unity3d.ads

import android.app.Activity
import android.content.Context
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/** Name of the preferences where the extras of the last show are committed. */
const val SHOW_EXTRAS_PREFERENCES = "ads-show-extras"

/**
 * Commits the configuration's extras, replacing those of the previous show, into the app's
 * preferences, reached through the given context or else the current activity.
 */
fun commitExtras(context: Context?, currentActivity: Activity?, configuration: ShowConfiguration?) {
    val target = context ?: currentActivity ?: return
    val editor = target.getSharedPreferences(SHOW_EXTRAS_PREFERENCES, Context.MODE_PRIVATE).edit().clear()
    configuration?.extras?.forEach { (key, value) -> editor.putString(key, value) }
    editor.commit()
}

/**
 * The activity the ad shows over: the given context when it is an activity, else the current
 * activity. With neither, a diagnostic event says so and the result is null.
 */
fun resolveEffectiveActivity(
    context: Context?,
    currentActivity: Activity?,
    adObject: AdObject,
    sendDiagnosticEvent: SendDiagnosticEvent,
    sessionRepository: SessionRepository,
): Activity? = context as? Activity ?: currentActivity ?: run {
    sendDiagnosticEvent(
        "native_show_no_activity",
        tags = mapOf("game_id" to sessionRepository.gameId.orEmpty()),
        adObject = adObject,
    )
    null
}
