package dispatch.main;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherProvider {

    /**
     * The main dispatcher of kotlinx-coroutines-android, running on Android's main looper.
     */
    public static final class Factory implements MainDispatcherFactory {
        private final MainDispatcherFactory android = new AndroidDispatcherFactory();

        @Override
        public int getLoadPriority() {
            return android.getLoadPriority();
        }

        @Override
        public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
            return android.createDispatcher(allFactories);
        }

        @Override
        public String hintOnError() {
            return android.hintOnError();
        }
    }
}
