package com.company.product.utils;

import java.util.Arrays;
import java.util.Objects;

public class ObjectUtils {

    /** Returns the first value that is not null, or null. */
    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        return Arrays.stream(values).filter(Objects::nonNull).findFirst().orElse(null);
    }
}
