// Stand-in for the engine's activity binding: hands the host activity (m) to activity-aware plug-ins.
package n;

import P3.b_2;

import embedding.BaseFlutterActivity;

public final class u1_2 implements b_2 {
    public final BaseFlutterActivity m;

    public u1_2(BaseFlutterActivity activity) {
        this.m = activity;
    }
}
