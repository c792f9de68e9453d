/*
 * Two-way lookup between three Priority constants and the integers 0, 1 and 2. The static block
 * fills the HashMap first and then mirrors each entry into the SparseArray, so both directions
 * always agree.
 */
package priority;

import android.util.SparseArray;

import java.util.HashMap;

import text.Strings;

import transport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static final HashMap<Priority, Integer> priorityToValue;

    static {
        HashMap<Priority, Integer> map = new HashMap<>();
        priorityToValue = map;
        map.put(Priority.DEFAULT, 0);
        map.put(Priority.VERY_LOW, 1);
        map.put(Priority.HIGHEST, 2);
        for (Priority priority : map.keySet()) {
            valueToPriority.append(map.get(priority).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer num = priorityToValue.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Reached only for a Priority other than the three mapped ones.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // Any integer other than 0, 1 or 2, such as 3, ends here.
        throw new IllegalArgumentException(Strings.concat(value, "Unknown Priority for value "));
    }
}
