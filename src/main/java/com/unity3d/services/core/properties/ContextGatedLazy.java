/*
 * Defers a value behind a synchronized lazy but only lets it cache once the application context is
 * set. Earlier reads recompute the value each time and leave the cache empty.
 */
package com.unity3d.services.core.properties;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Similar to {@link LazyThreadSafetyMode#SYNCHRONIZED}, but only caches the value once the
 * application context is available in {@link ClientProperties}; before that the initializer is
 * invoked on every call.
 *
 * @param <T> the type of the lazy value
 */
public final class ContextGatedLazy<T> implements Lazy<T> {
  public final Lazy<T> cached;
  public final Function0<T> initializer;
  public final ApplicationContextProvider contextProvider;

  public ContextGatedLazy(ApplicationContextProvider contextProvider, Function0 initializer) {
    if (contextProvider == null) throw new NullPointerException();

    this.contextProvider = contextProvider;
    this.initializer = initializer;
    this.cached = LazyKt.lazy(initializer);
  }

  @Override
  public T getValue() {
    // Once the value is cached, later reads stay cached even if the context is cleared. Before the
    // context exists, each call runs the initializer afresh without locking.
    if (cached.isInitialized() || (ClientProperties._applicationContext != null)) {
      return cached.getValue();
    }

    return initializer.invoke();
  }

  @Override
  public boolean isInitialized() {
    // Reports only the cache, so it stays false after any number of uncached reads.
    return cached.isInitialized();
  }
}
