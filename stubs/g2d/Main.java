// Stand-in for the g2d library: the graphics program is not rebuilt; this one says what it was given
// and prints what the server sends until it closes.
package g2d;

import g2d.jlambda.Interpreter;
import g2d.pla.PLA;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class Main {
    public static String binaryDirectory;

    public static void setBinaryDirectory(String directory) {
	binaryDirectory = directory;
    }

    public static void main(InputStream in, PrintStream out, boolean gadget, Interpreter intr, InputStream lispCode) {
	main(null, in, out, gadget, intr, lispCode);
    }

    public static void main(String host, InputStream in, PrintStream out, boolean gadget, Interpreter intr, InputStream lispCode) {
	byte[] bytes = new byte[4096];
	try {
	    int lispBytes = 0;
	    for (int n; lispCode != null && (n = lispCode.read(bytes)) != -1; ) {
		lispBytes += n;
	    }
	    System.out.println("g2d.Main: host " + host + ", gadget " + gadget + ", interpreter " + intr.name
			       + ", mongoMachine " + PLA.mongoMachine + ", " + lispBytes + " bytes of JLambda code");
	    for (int n; (n = in.read(bytes)) != -1; ) {
		System.out.write(bytes, 0, n);
	    }
	    System.out.flush();
	} catch (IOException ex) {
	    System.err.println(ex);
	}
    }
}
