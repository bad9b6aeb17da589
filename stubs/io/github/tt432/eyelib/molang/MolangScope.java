// Stand-in for eyelib's MolangScope: the host object plus a map of float variables.
package io.github.tt432.eyelib.molang;

import io.github.tt432.eyelib.molang.mapping.api.HostRole;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class MolangScope {
    private final Map<String, Float> variables = new HashMap<>();
    private final HostContext hostContext;

    public MolangScope(Object host) {
        hostContext = new HostContext(host);
    }

    public HostContext getHostContext() {
        return hostContext;
    }

    public void set(String name, float value) {
        variables.put(name, value);
    }

    // An unset variable reads as 0.
    public Value get(String name) {
        return new Value(variables.getOrDefault(name, 0F));
    }

    public record Value(float asFloat) {}

    public record HostContext(Object host) {
        public <T> Optional<T> get(HostRole<T> role) {
            return role.type().isInstance(host) ? Optional.of(role.type().cast(host)) : Optional.empty();
        }
    }
}
