// Stand-in for Cobblemon's EventObservable: keeps subscribers in priority order and hands each
// emitted event to them.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> subscribers = new ArrayList<>();

    public synchronized void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Comparator.comparing(Map.Entry::getKey));
    }

    public synchronized void emit(T event) {
        subscribers.forEach(subscriber -> subscriber.getValue().invoke(event));
    }
}
