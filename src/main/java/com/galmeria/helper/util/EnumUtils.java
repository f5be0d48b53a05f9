package com.galmeria.helper.util;

import java.util.Set;

public class EnumUtils {

    /**
     * Uses name(), not toString(). Duplicate constants collapse, and an empty call gives an empty
     * set.
     */
    public static Set<String> toNameSet(Enum<?>... enums) {
        com.google.common.base.Preconditions.checkNotNull(enums, "Enum values must not be null!");

        Set<String> result = com.google.common.collect.Sets.newHashSet();

        for (Enum<?> e : enums) {
            result.add(e.name());
        }

        return result;
    }
}
