// Stand-in for Flutter's codec output stream: a byte stream the standard codec writes into.
package G4;

import java.io.ByteArrayOutputStream;

public class a_2 extends ByteArrayOutputStream {
}
