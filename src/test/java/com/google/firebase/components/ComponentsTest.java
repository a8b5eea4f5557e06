/*
 * Tests EventBus and Lazy with recording fakes. Handlers and executors append their names to one
 * shared log. Each assertion therefore reads as the order in which executors ran and handlers
 * fired.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ComponentsTest {
    private final List<String> log = new ArrayList<>();
    /**
     * The event's type is String.class, so only handlers subscribed for String receive it.
     */
    private final Event<String> event = () -> String.class;

    private <T> EventHandler<T> handler(String name) {
        return e -> log.add(name);
    }

    private Executor executor(String name) {
        // Runs the task inline on the calling thread, so the log is complete as soon as publish or
        // the flush returns.
        return task -> {
            log.add(name);
            task.run();
        };
    }

    @Test
    public void eventsWaitForTheFirstFlushThenGoStraightToTheHandlers() {
        EventBus bus = new EventBus(executor("default"));
        bus.subscribe(String.class, handler("strings"));
        bus.subscribe(Integer.class, handler("integers"));
        bus.publish(event);
        // Before the first flush the event is only queued, so no executor or handler has run yet.
        assertEquals(List.of(), log);

        bus.enablePublishingAndFlushPending();
        // The flush delivers the queued event through the default executor. The Integer handler
        // never runs because it is registered for another event type.
        assertEquals(List.of("default", "strings"), log);
        bus.publish(event);
        assertEquals(List.of("default", "strings", "default", "strings"), log);
    }

    @Test
    public void registeringAHandlerAgainReplacesItsExecutor() {
        EventBus bus = new EventBus(executor("default"));
        EventHandler<String> strings = handler("strings");
        bus.subscribe(String.class, strings);
        // Handlers are map keys, so subscribing the same handler again overwrites its executor
        // instead of adding a second delivery.
        bus.subscribe(String.class, executor("other"), strings);
        bus.enablePublishingAndFlushPending();
        bus.publish(event);
        assertEquals(List.of("other", "strings"), log);
    }

    @Test
    public void theFactoryRunsOnceEvenForANullResult() {
        // The factory ignores its container, so null is passed. Returning null checks that the
        // sentinel, not null, marks a value as not yet made.
        Lazy<Object> provider = new Lazy<>(container -> {
            log.add("made");
            return null;
        }, null);
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(List.of("made"), log);
    }
}
