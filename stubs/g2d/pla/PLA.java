// Stand-in for the g2d library: only the member that this project uses.
package g2d.pla;

public class PLA {
    public static String mongoMachine;
}
