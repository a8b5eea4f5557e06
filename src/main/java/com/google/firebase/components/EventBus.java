package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps handlers per event class. Events published before enablePublishingAndFlushPending() are
 * buffered, and later ones are dispatched at once.
 */
class EventBus implements Publisher, Subscriber
{
    private final Executor defaultExecutor;
    /**
     * Non-null until the first flush and null for good after it; read and written under this lock.
     */
    private Queue<Event<?>> pendingEvents;
    /**
     * The outer map is guarded by this lock. The inner maps are concurrent so their entry sets can
     * be walked outside it.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap;
    
    EventBus(final Executor executor) {
        this.handlerMap = new HashMap<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>();
        // The queue starts non-null, which makes publishing buffer until the first flush.
        this.pendingEvents = new ArrayDeque<Event<?>>();
        this.defaultExecutor = executor;
    }
    
    /**
     * Returns the live entry set of a concurrent map, so registrations made during dispatch do not
     * break iteration.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(final Event<?> event) {
        // Lookup uses the event's exact type, so handlers registered for a supertype are not
        // reached.
        final ConcurrentHashMap<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }
    
    /**
     * The queue is detached under the lock but delivered outside it. From here on `pendingEvents`
     * stays null, so events published during this flush are dispatched directly and may overtake
     * queued ones.
     */
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> queue = null;
        synchronized (this) {
            // A second call finds null and does nothing.
            if (this.pendingEvents != null) {
                queue = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (queue != null) {
            for (final Event<?> event : queue) {
                // pendingEvents is already null here, so each publish dispatches at once, in the
                // order the events were queued.
                this.publish(event);
            }
        }
    }
    
    public void publish(final Event<?> event) {
        // A null event is rejected before it could be queued.
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Events are queued until the pending queue has been flushed
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        // Each handler runs on the executor it was registered with, outside the lock.
        for (final Map.Entry<EventHandler<Object>, Executor> entry : this.getHandlers(event)) {
            // The raw cast lets one map hold handlers of every type; the map key already matched
            // the event's type.
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }
    
    @Override
    public <T> void subscribe(final Class<T> clazz, final EventHandler<? super T> handler) {
        // Uses the executor given to the constructor.
        this.subscribe(clazz, this.defaultExecutor, handler);
    }
    
    public synchronized <T> void subscribe(final Class<T> clazz, final Executor executor, final EventHandler<? super T> handler) {
        // All three are checked before the map is touched, so a bad call leaves no empty entry.
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!this.handlerMap.containsKey(clazz)) {
            this.handlerMap.put(clazz, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // Registering the same handler again for a class replaces its executor and does not add a
        // second entry.
        this.handlerMap.get(clazz).put((EventHandler<Object>) handler, executor);
    }
}
