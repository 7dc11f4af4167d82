/*
 * A feature of the kit, known by its name.
 */
package com.priterex.essentialkit.utilities.common.interfaces;

public interface IFeature {
    String getFeatureName();
}
