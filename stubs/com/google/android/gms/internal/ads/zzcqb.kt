// Stand-in for the Google ad player that keeps its opportunity id in zzx.
package com.google.android.gms.internal.ads

class zzcqb(@JvmField val zzx: Any?)
