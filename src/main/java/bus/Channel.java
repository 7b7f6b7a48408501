/*
 * Keeps listeners in a copy-on-write list, so post iterates a snapshot: listeners added or removed
 * during a post take effect from the next one.
 */
package bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;

import app.util.Logger;

/**
 * Hands each posted value to the listeners registered at that moment, on the posting thread.
 */
public class Channel<T> {
    private final List<Consumer<? super T>> listeners = new CopyOnWriteArrayList<>();

    public void register(Consumer<? super T> listener) {
        listeners.add(listener);
    }

    public void unregister(Consumer<? super T> listener) {
        listeners.remove(listener);
    }

    public void post(T value) {
        // A failing listener is logged and skipped; the rest still receive the value.
        for (Consumer<? super T> listener : listeners) {
            try {
                listener.accept(value);
            } catch (Exception e) {
                Logger.logTag("Channel", "listener failed: " + e.getMessage());
            }
        }
    }
}
