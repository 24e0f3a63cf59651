// Stand-in for the g2d library: finds JLambda code beside a class, else as a file.
package g2d.jlambda;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Loader {
    public static InputStream getLisp(Class c, String name) {
	InputStream in = c.getResourceAsStream(name);
	if (in != null) {
	    return in;
	}
	try {
	    return new FileInputStream(name);
	} catch (FileNotFoundException ex) {
	    System.err.println("Loader.getLisp: " + ex);
	    return null;
	}
    }
}
