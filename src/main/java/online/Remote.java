/*
 * Connects to a remote host, runs the HandShake login, and on success starts Main.main with the
 * host name, the socket streams, the gadget flag, the interpreter and the Lisp resource named by
 * the caller. If the server rejects the login, its reply is opened in a browser. An optional
 * mongoMachine value is stored in the static PLA.mongoMachine before the connection is made.
 */
package online;

import g2d.Main;
import g2d.jlambda.Interpreter;
import g2d.jlambda.Loader;
import g2d.pla.PLA;
import g2d.util.ActorMsg;
import g2d.util.BrowserLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

public class Remote {

    /**
     * Name of the Lisp resource, which is loaded relative to this class.
     */
    public final String lisp;
  public Remote(String hostname, int port, String lisp, boolean gadget) {
    this(hostname, port, lisp, gadget, null, null);
  }

  public Remote(String hostname, int port, String lisp, boolean gadget, Interpreter intr, String mongoMachine) {
    // A null interpreter is replaced by the shared "default" one.
    if (intr == null) {
      intr = Interpreter.getInterpreter("default");
    }
    this.lisp = lisp;
    InputStream lispCode = Loader.getLisp(this.getClass(), lisp);

    // Null leaves the current PLA.mongoMachine value as it is.
    if (mongoMachine != null) {
	PLA.mongoMachine = mongoMachine;
    }

    try {
      // Connection failures are only printed, so a Remote can be built without ever launching.
      Socket socket = new Socket(hostname, port);
      launch(hostname, socket, gadget, intr, lispCode);
    } catch (IOException ex) { System.err.println(ex); }
  }

  public Remote(String hostname, int port, String lisp) {
    this(hostname, port, lisp, false);
  }

    public Remote(String hostname, int port, String lisp, String mongoMachine) {
	this(hostname, port, lisp, false, null, mongoMachine);
  }

    public static void main(String av[]) {
	Main.setBinaryDirectory(".");
	// Takes exactly three or four arguments, for example "host 9000 app.lsp mongohost"; with four,
	// the last one sets mongoMachine.
	if ((av.length != 3) && (av.length != 4)) {
	    throw new RuntimeException("Please supply host as arg[0], port number as arg[1], jlambda file as arg[2], and optionally a mongoMachine as arg[3]");
	}
	if (av.length == 3) {
	    new Remote(av[0], Integer.parseInt(av[1]), av[2]);
	} else {
	    new Remote(av[0], Integer.parseInt(av[1]), av[2], av[3]);
	}
    }

  private void authenticate(Socket s, boolean gadget) throws IOException{
    AuthToken at = new AuthToken(gadget);
    PrintStream ostream = new PrintStream(s.getOutputStream());
    ActorMsg.sendActorMsg(ostream, at.toMsg());
  }

  private void launch(String host, Socket sock, boolean gadget, Interpreter intr, InputStream lispCode) {
    HandShake handshake = new HandShake(sock, gadget);
    if (handshake.ready) {
      if (handshake.shake()) {
          // The host name is also passed to Main.main here, which PLAremote does not do.
          Main.main(host, handshake.in, handshake.out, gadget, intr, lispCode);
      } else {
        if (handshake.response != null) {
          (new BrowserLauncher()).openURLinBrowser(handshake.response);
        } else {
          System.err.println("Something went wrong. Sorry.");
        }
      }
    }
  }
}
