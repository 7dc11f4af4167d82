package com.moloco.sdk.internal.gpp;

/** An opt-out field of a consent string section: 2-bit values 0, 1 and 2 in that order. */
public enum f {
    NOT_APPLICABLE,
    OPTED_OUT,
    DID_NOT_OPT_OUT
}
