/*
 * Marks a method that is to be called on the UI thread.
 */
package com.priterex.essentialkit.utilities.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface RunOnUiThread {
}
