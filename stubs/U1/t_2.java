// Stand-in for the crash-reporting core (CrashlyticsCore): its start time, its controller, and the custom
// keys and user identifier it was given.
package U1;

import java.util.HashMap;
import java.util.Map;

public final class t_2 {
    public final long d = System.currentTimeMillis();
    public final q_2 h = new q_2();
    public final Map<String, String> keys = new HashMap<>();
    public String userId;
}
