package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import c.a.b.e.a_2;
import c.a.b.e.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ComponentsTest {
    private final List<String> log = new ArrayList<>();
    private final a_2<String> event = () -> String.class;

    private <T> b_2<T> handler(String name) {
        return e -> log.add(name);
    }

    private Executor executor(String name) {
        return task -> {
            log.add(name);
            task.run();
        };
    }

    @Test
    public void eventsWaitForTheFirstFlushThenGoStraightToTheHandlers() {
        o bus = new o(executor("default"));
        bus.a(String.class, handler("strings"));
        bus.a(Integer.class, handler("integers"));
        bus.a(event);
        assertEquals(List.of(), log);

        bus.a();
        assertEquals(List.of("default", "strings"), log);
        bus.a(event);
        assertEquals(List.of("default", "strings", "default", "strings"), log);
    }

    @Test
    public void registeringAHandlerAgainReplacesItsExecutor() {
        o bus = new o(executor("default"));
        b_2<String> strings = handler("strings");
        bus.a(String.class, strings);
        bus.a(String.class, executor("other"), strings);
        bus.a();
        bus.a(event);
        assertEquals(List.of("other", "strings"), log);
    }

    @Test
    public void theFactoryRunsOnceEvenForANullResult() {
        q<Object> provider = new q<>(container -> {
            log.add("made");
            return null;
        }, null);
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(List.of("made"), log);
    }
}
