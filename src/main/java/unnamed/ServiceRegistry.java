/*
 * Supplies coroutine exception handlers and main dispatcher factories from hard-coded one-entry
 * lists, each returned as a raw Iterator; every call builds new instances, and the two methods
 * share no state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service lists used in place of ServiceLoader lookups.
public final class ServiceRegistry {
    /**
     * The iterator yields exactly one element, an AndroidExceptionPreHandler typed as a
     * CoroutineExceptionHandler.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(
                new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}
            ).iterator();
        } catch (final Throwable e) {
            // Any Throwable thrown during construction, errors included, is rethrown as
            // ServiceConfigurationError, the type ServiceLoader iteration throws.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * The iterator yields only one AndroidDispatcherFactory.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(
                new MainDispatcherFactory[]{new AndroidDispatcherFactory()}
            ).iterator();
        } catch (final Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
