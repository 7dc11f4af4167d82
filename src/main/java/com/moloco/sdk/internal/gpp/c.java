package com.moloco.sdk.internal.gpp;

/** A consent field of a consent string section: 2-bit values 0, 1 and 2 in that order. */
public enum c {
    NOT_APPLICABLE,
    NO_CONSENT,
    CONSENT
}
