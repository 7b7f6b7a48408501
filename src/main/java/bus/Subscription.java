package bus;

import io.reactivex.functions.Consumer;

/**
 * A listener registered on a Channel.
 */
public interface Subscription<T> extends Consumer<T> {
}
