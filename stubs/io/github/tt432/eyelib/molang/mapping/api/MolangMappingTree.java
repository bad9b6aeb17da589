// Stand-in for eyelib's MolangMappingTree: Molang names mapped to static fields and methods by reflection.
package io.github.tt432.eyelib.molang.mapping.api;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MolangMappingTree {
    private final Map<String, Field> fields = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();

    // Keys are "namespace.name", or "name" for the "" namespace; query methods take a MolangScope.
    public MolangMappingTree(List<MolangMappingDiscovery.MolangMappingClassEntry> entries) {
        for (MolangMappingDiscovery.MolangMappingClassEntry entry : entries) {
            String prefix = entry.namespace().isEmpty() ? "" : entry.namespace() + ".";
            for (Field field : entry.clazz().getFields()) {
                if (entry.flag() && Modifier.isStatic(field.getModifiers())) fields.put(prefix + field.getName(), field);
            }
            for (Method method : entry.clazz().getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                MolangFunction function = method.getAnnotation(MolangFunction.class);
                if (entry.flag()) methods.put(prefix + method.getName(), method);
                else if (function != null) methods.put(prefix + function.value(), method);
            }
        }
    }

    public Field findField(String name) {
        return fields.get(name);
    }

    public Method findMethod(String name) {
        return methods.get(name);
    }
}
