/*
 * Maps raw proximity readings to 0 for the smallest value seen and 10 for the largest. It returns
 * -1 for anything in between, and for every reading until two distinct values have arrived. Seen
 * values live in a static list shared by all callers, so the extremes adapt to whatever the sensor
 * reports.
 */
package net.dorberex.monitor.proximity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ProximityFilter {

    private static final List<Float> values = new ArrayList<>();

    /**
     * Placeholder only; classify ignores both fields until the list holds two values.
     */
    private static float minValue = -7659f;
    private static float maxValue = -7659f;

    private static int classify(float value){
        int result = -1;

        if(values.size() >= 2){
            if(value == minValue)
                result = 0;
            else if(value == maxValue)
                result = 10;

        }

        return result;
    }

    /**
     * For example, readings 5.0 then 0.0 give -1 and then 0, with min 0 and max 5. A later 5.0
     * gives 10, and 3.0 gives -1.
     */
    public static int getProxmityRet(float value){
        synchronized (values) {
            if(!values.contains(value)){
                values.add(value);
                if(values.size() >= 2) {
                    minValue = Collections.min(values);
                    maxValue = Collections.max(values);
                    return classify(value);
                }
            }
        }
        return classify(value);
    }

    public static void reset(){
        values.clear();
        minValue = -7659f;
        maxValue = -7659f;
    }
}
