// Stand-in for eyelib's @MolangMapping: marks a class whose members map under a Molang namespace.
package io.github.tt432.eyelib.molang.mapping.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MolangMapping {
    String value();
}
