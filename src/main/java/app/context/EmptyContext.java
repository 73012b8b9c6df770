/*
 * A context with no elements. plus returns its argument unchanged, fold returns the initial value
 * without calling the operation, minusKey returns this same object, and get always returns null.
 */
package app.context;

import j4.p_2;
import k4.e_2;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    /**
     * CombineOperation tests for emptiness by reference against this instance, so a different
     * EmptyContext object would not count as empty there.
     */
    public static final EmptyContext EMPTY = new EmptyContext();

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        e_2.e(context, "context");
        return context;
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        e_2.e(key, "key");
        return this;
    }


    @Override
    public final Element get(ContextKey key) {
        e_2.e(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
