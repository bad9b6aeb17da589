// Stand-in for eyelib's HostRole: a named host class that a query asks the scope's host context for.
package io.github.tt432.eyelib.molang.mapping.api;

public record HostRole<T>(String name, Class<T> type) {
    public static <T> HostRole<T> of(String name, Class<T> type) {
        return new HostRole<>(name, type);
    }
}
