// Stand-in for the g2d library: writes an actor message as online.HandShake reads it.
package g2d.util;

import java.io.PrintStream;

public class ActorMsg {
    public static void sendActorMsg(PrintStream out, String msg) {
	byte[] bytes = msg.getBytes();
	out.print(bytes.length + "\n");
	out.write(bytes, 0, bytes.length);
	out.flush();
    }
}
