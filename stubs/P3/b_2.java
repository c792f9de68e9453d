// Stand-in for Flutter's ActivityPluginBinding; n.u1_2 is the engine's binding with the activity.
package P3;

public interface b_2 {
}
