/*
 * Immutable value pair of an int flag and the minimum SDK level it is tied to, with value-based
 * equality and hashing.
 */
package com.unity3d.ads.core.domain;

public final class LaunchFlag {
    public final int value;
    public final int minSdk;

    public LaunchFlag(int value, int minSdk) {
        this.value = value;
        this.minSdk = minSdk;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchFlag)) {
            return false;
        }
        LaunchFlag launchFlag = (LaunchFlag) obj;
        if (this.value != launchFlag.value) {
            return false;
        }
        // Two instances are equal only when both value and minSdk match.
        return this.minSdk == launchFlag.minSdk;
    }

    public final int hashCode() {
        // Combines the fields as 31*value + minSdk, so value=2 and minSdk=3 give 65.
        return Integer.hashCode(this.minSdk) + (Integer.hashCode(this.value) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LaunchFlag(value=");
        sb.append(this.value);
        sb.append(", minSdk=");
        sb.append(this.minSdk);
        sb.append(')');
        return sb.toString();
    }
}
