package com.galmeria.helper.util;

import java.util.Set;

public class EnumUtils {

    /**
     * Uses name(), not toString(). Duplicate constants collapse, and an empty call gives an empty
     * set.
     */
    public static Set<String> toNameSet(Enum<?>... enums) {
        com.google.c.a.f.a(enums, "Enum values must not be null!");

        Set<String> result = com.google.c.b.o.a();

        for (Enum<?> e : enums) {
            result.add(e.name());
        }

        return result;
    }
}
