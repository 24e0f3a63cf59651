// Stand-in for the g2d library: only the member that this project uses.
package g2d.jlambda;

public class Constants {
    public static final String VERSION = "2754";
}
