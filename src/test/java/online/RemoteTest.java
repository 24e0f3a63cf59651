/*
 * Tests for Remote, PLAremote and HandShake that run each client against a server thread on a free
 * local port, over the same length-prefixed framing that ActorMsg writes. serve starts the server
 * thread before the client, so the client has someone to connect to, and swaps System.out to
 * capture what g2d.Main prints.
 */
package online;

import g2d.pla.PLA;
import g2d.util.ActorMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.IntConsumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import static org.junit.Assert.*;

public class RemoteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public Timeout timeout = Timeout.seconds(10);

    private String token;

    /** Plays the PLA server for one client: reads its token, answers reply and then "hello"; returns what the client printed. */
    private String serve(String reply, IntConsumer client) throws Exception {
	// Port 0 lets the system choose any free port, which the client is given through getLocalPort.
	ServerSocket listener = new ServerSocket(0);
	Thread server = new Thread(() -> {
	    try (Socket s = listener.accept()) {
		HandShake h = new HandShake(s, false);
		token = h.readMsg();
		ActorMsg.sendActorMsg(h.out, reply);
		ActorMsg.sendActorMsg(h.out, "hello");
	    } catch (IOException ex) {
		// Storing the exception in token makes a server failure show up in a token assertion
		// instead of being lost on the thread.
		token = ex.toString();
	    }
	});
	server.start();
	PrintStream stdout = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    client.accept(listener.getLocalPort());
	} finally {
	    System.setOut(stdout);
	    // Standard output is restored before join so that output after the client returns is not
	    // captured, and join ensures the server's write to token is visible before the tests
	    // assert on it.
	    server.join();
	    listener.close();
	}
	return printed.toString();
    }

    @Test
    public void remoteAcceptedStartsG2d() throws Exception {
	File lisp = tmp.newFile("x.lsp");
	// The text "(+ 1 2)" is 7 bytes, which the ", 7 bytes" check below expects.
	Files.write(lisp.toPath(), "(+ 1 2)".getBytes());
	String printed = serve("true", port -> new Remote("localhost", port, lisp.getPath(), "mongo-host"));
	assertEquals("PLAClient_online 2754", token);
	assertTrue(printed, printed.startsWith("g2d.Main: host localhost") && printed.contains(", 7 bytes")
		   && printed.endsWith("hello"));
	assertEquals("mongo-host", PLA.mongoMachine);
    }

    @Test
    public void refusedOpensTheUrl() throws Exception {
	// A reply other than "true" is taken as a URL to open, so only the browser line is printed.
	String printed = serve("http://pla.example/signup", port -> new Remote("localhost", port, "x.lsp"));
	assertEquals("BrowserLauncher: open http://pla.example/signup", printed.trim());
    }

    @Test
    public void plaRemoteGadgetLoadsPlaLsp() throws Exception {
	String printed = serve("true", port -> new PLAremote("localhost", port, true));
	assertEquals("PLAClient_garuda 2754", token);
	long bytes = new File("src/main/resources/online/pla.lsp").length();
	assertTrue(printed, printed.startsWith("g2d.Main: host null, gadget true") && printed.contains(", " + bytes + " bytes"));
    }

    @Test
    public void wrongArgumentCountsThrowUsage() {
	assertTrue(assertThrows(RuntimeException.class, () -> Remote.main(new String[] {"localhost", "1"}))
		   .getMessage().startsWith("Please supply host as arg[0]"));
	assertTrue(assertThrows(RuntimeException.class, () -> PLAremote.main(new String[] {"localhost"}))
		   .getMessage().startsWith("Please supply host"));
    }

    @Test
    public void handShakeFraming() {
	HandShake h = new HandShake(new Socket(), false);
	// The frame is the length "11" as decimal text ending in a newline, then exactly the 11 bytes
	// of "one message".
	h.in = new ByteArrayInputStream("11\none message".getBytes());
	assertEquals("one message", h.readMsg());
	h.in = new ByteArrayInputStream(new byte[HandShake.SIZE]);
	assertEquals(0, h.readInt());
    }
}
