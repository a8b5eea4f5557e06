package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps handlers per event class. Events published before the first a() call are buffered, and
 * later ones are dispatched at once.
 */
class o implements c.a.b.e.c_2, c.a.b.e.d_2
{
    private final Executor c;
    private Queue<c.a.b.e.a_2<?>> b;
    private final Map<Class<?>, ConcurrentHashMap<c.a.b.e.b_2<Object>, Executor>> a;
    
    o(final Executor executor) {
        this.a = new HashMap<Class<?>, ConcurrentHashMap<c.a.b.e.b_2<Object>, Executor>>();
        // The queue starts non-null, which makes publishing buffer until a() runs.
        this.b = new ArrayDeque<c.a.b.e.a_2<?>>();
        this.c = executor;
    }
    
    /**
     * Returns the live entry set of a concurrent map, so registrations made during dispatch do not
     * break iteration.
     */
    private synchronized Set<Map.Entry<c.a.b.e.b_2<Object>, Executor>> b(final c.a.b.e.a_2<?> event) {
        final ConcurrentHashMap<c.a.b.e.b_2<Object>, Executor> concurrentHashMap = this.a.get(event.a());
        if (concurrentHashMap == null) {
            return Collections.emptySet();
        }
        return concurrentHashMap.entrySet();
    }
    
    /**
     * The queue is detached under the lock but delivered outside it. From here on `b` stays null,
     * so events published during this flush are dispatched directly and may overtake queued ones.
     */
    final void a() {
        Queue<c.a.b.e.a_2<?>> queue = null;
        synchronized (this) {
            final Queue<c.a.b.e.a_2<?>> pendingEvents = this.b;
            if (pendingEvents != null) {
                queue = this.b;
                this.b = null;
            }
        }
        if (queue != null) {
            for (final c.a.b.e.a_2<?> event : queue) {
                this.a(event);
            }
        }
    }
    
    public void a(final c.a.b.e.a_2<?> event) {
        com.google.android.gms.common.internal.r.a(event);
        synchronized (this) {
            // Events are queued until the pending queue has been flushed
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        // Each handler runs on the executor it was registered with, outside the lock.
        for (final Map.Entry<c.a.b.e.b_2<Object>, Executor> entry : this.b(event)) {
            entry.getValue().execute(() -> ((c.a.b.e.b_2) entry.getKey()).a(event));
        }
    }
    
    @Override
    public <T> void a(final Class<T> clazz, final c.a.b.e.b_2<? super T> handler) {
        // Uses the executor given to the constructor.
        this.a(clazz, this.c, handler);
    }
    
    public synchronized <T> void a(final Class<T> clazz, final Executor executor, final c.a.b.e.b_2<? super T> handler) {
        com.google.android.gms.common.internal.r.a(clazz);
        com.google.android.gms.common.internal.r.a(handler);
        com.google.android.gms.common.internal.r.a(executor);
        if (!this.a.containsKey(clazz)) {
            this.a.put(clazz, new ConcurrentHashMap<c.a.b.e.b_2<Object>, Executor>());
        }
        // Registering the same handler again for a class replaces its executor and does not add a
        // second entry.
        this.a.get(clazz).put((c.a.b.e.b_2<Object>) handler, executor);
    }
}
