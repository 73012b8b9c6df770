/*
 * Contract for key-indexed contexts: combine them with plus, walk their elements with fold, and
 * remove or look up entries by key.
 */
package app.context;

import j4.p_2;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    Object fold(Object initial, p_2 operation);

    CoroutineContext minusKey(ContextKey key);

    Element get(ContextKey key);
}
