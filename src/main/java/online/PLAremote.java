/*
 * Connects to a remote host, runs the HandShake login, and on success passes the socket streams,
 * the gadget flag, the interpreter and the bundled pla.lsp code to Main.main. If the server
 * rejects the login, its reply is opened in a browser; if there is no reply, an error is printed.
 * The shorter constructors set gadget to false and use the "default" interpreter.
 */
package online;

import g2d.Main;
import g2d.jlambda.Interpreter;
import g2d.jlambda.Loader;
import g2d.util.ActorMsg;
import g2d.util.BrowserLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

@Deprecated
public class PLAremote {

  public static final String LISP = "pla.lsp";
  public PLAremote(String hostname, int port, boolean gadget) {
    this(hostname, port, gadget, null);
  }

  public PLAremote(String hostname, int port, boolean gadget, Interpreter intr) {
    if (intr == null) {
      intr = Interpreter.getInterpreter("default");
    }
    // The Lisp resource is looked up relative to this class before the socket is opened.
    InputStream lispCode = Loader.getLisp(this.getClass(), LISP);
    try {
      Socket socket = new Socket(hostname, port);
      launch(socket, gadget, intr, lispCode);
    } catch (IOException ex) { System.err.println(ex); }
  }

  public PLAremote(String hostname, int port) {
    this(hostname, port, false);
  }

  public static void main(String av[]) {
    Main.setBinaryDirectory(".");
    if (av.length < 2) {
	// The host comes first and the port second; a port that is not a number makes parseInt throw.
	throw new RuntimeException("Please supply host and arg[0] and port number as arg[1]");
    }
    new PLAremote(av[0], Integer.parseInt(av[1]));
  }

  private void authenticate(Socket s, boolean gadget) throws IOException{
    AuthToken at = new AuthToken(gadget);
    PrintStream ostream = new PrintStream(s.getOutputStream());
    ActorMsg.sendActorMsg(ostream, at.toMsg());
  }

  private void launch(Socket sock, boolean gadget, Interpreter intr, InputStream lispCode) {
    HandShake handshake = new HandShake(sock, gadget);
    // If the streams could not be obtained, launch returns without doing anything.
    if (handshake.ready) {
      if (handshake.shake()) {
        Main.main(handshake.in, handshake.out, gadget, intr, lispCode);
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
