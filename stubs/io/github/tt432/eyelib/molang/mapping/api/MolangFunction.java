// Stand-in for eyelib's @MolangFunction: maps a static method to a Molang name.
package io.github.tt432.eyelib.molang.mapping.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MolangFunction {
    String value();

    String description() default "";
}
