/*
 * Collects the names of the given enum constants into a set; duplicates collapse, and an empty
 * argument list yields an empty set.
 */
package com.galmeria.helper.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Set;

public class EnumUtils {

    /**
     * A null element throws NullPointerException at e.name().
     */
    public static Set<String> toNameSet(Enum<?>... enums) {
        Preconditions.checkNotNull(enums, "Enum values must not be null!");

        Set<String> result = Sets.newHashSet();

        for (Enum<?> e : enums) {
            result.add(e.name());
        }

        return result;
    }
}
