// Stand-in for the g2d library: the JLambda interpreter is not rebuilt; this one keeps only its name.
package g2d.jlambda;

public class Interpreter {
    public final String name;

    private Interpreter(String name) {
	this.name = name;
    }

    public static Interpreter getInterpreter(String name) {
	return new Interpreter(name);
    }
}
