// Stand-in for Firebase Crashlytics' SettingsRequest: holds the value it is given.
package com.google.firebase.crashlytics.internal.settings

class SettingsRequest(val osDisplayVersion: Any?)
