package com.company.product.utils;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormat;

public class RenderingUtils {

    /** Renders a span from now in its largest unit, e.g. "in 29 days" or "3 hours ago". */
    public static String prettyMillisecondsRelated(long milliseconds) {
        Period period = new Period(Math.abs(milliseconds)).normalizedStandard(PeriodType.dayTime());
        int field = 0;
        while (field < period.size() - 1 && period.getValue(field) == 0) {
            field++;
        }
        String span = PeriodFormat.getDefault().print(
                Period.ZERO.withField(period.getFieldType(field), period.getValue(field)));
        return milliseconds < 0 ? span + " ago" : "in " + span;
    }
}
