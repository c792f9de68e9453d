// Stand-in for Flutter's FlutterPlugin: the engine attaches and detaches a plug-in.
package O3;

public interface c_2 {
    void onAttachedToEngine(b_2 binding);

    void onDetachedFromEngine(b_2 binding);
}
