package com.company.product.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class CollectionUtils {

    /** Returns a mutable list of the items. */
    @SafeVarargs
    public static <T> ArrayList<T> arlm(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
