/*
 * Runs the client side of a login exchange over a socket. The constructor takes the socket's
 * streams, and shake sends an AuthToken message and reads one reply, accepting only the text
 * "true". readMsg first calls readInt to parse a decimal byte count that ends in a newline, then
 * reads that many bytes. The streams and response stay public so callers can reuse them after
 * shaking.
 */
package online;

import g2d.util.ActorMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

public class HandShake {
    /**
     * The length line must end in a newline within this many bytes, or readInt gives 0.
     */
    public static final int SIZE = 32;

    public InputStream in;
    public PrintStream out;
    public String response;
    public boolean gadget;
    public boolean ready;

    public HandShake(Socket s, boolean gadget) {
	try {
	    this.gadget = gadget;
	    in = s.getInputStream();
	    out = new PrintStream(s.getOutputStream());
	    // If either stream cannot be obtained, ready stays false and shake returns false without
	    // sending anything.
	    ready = true;
	} catch (IOException ex) {
	    ready = false;
	}
    }

    public boolean shake() {
	boolean DEBUG = true;
	if (ready) {
	    AuthToken at = new AuthToken(gadget);
	    ActorMsg.sendActorMsg(out, at.toMsg());
	    String reply = readMsg();
	    if (reply != null) {
		response = reply.trim();
		if (DEBUG) {
		    System.err.println("Handshake.shake() received: " + response);
		}
		// Any other reply stays in response, where callers can use it.
		if ("true".equals(response)) {
		    return true;
		} else {
		    System.err.println(response);
		}
	    }
	}
	return false;
    }

    public int readInt() {
	int count = 0;
	byte[] bytes = new byte[SIZE];
	try {
	    while (count < SIZE) {
		// One byte at a time, so nothing past the newline is taken from the stream.
		int readByte = in.read(bytes, count, 1);
		if (readByte == -1) { // eof
		    return 0;
		} else if (bytes[count] == 10) { // \n
		    break;
		}
		count += readByte;
	    }
	    if (count == SIZE) {
		System.err.println("HandShake.readInt failed to see a \\n!");
		count = 0;
	    } else {
		String countVal = new String(bytes, 0, count);
		// For the input "12\n", count is 2 and the result is 12; text that is not a number falls
		// to the catch and gives 0.
		count = Integer.parseInt(countVal);
	    }
	} catch (Exception ex) {
	    System.err.println("HandShake.readInt failed: " + ex);
	    count = 0;
	}
	return count;
    }

    public String readMsg() {
	int bytesDue = readInt();
	int bytesRemaining = bytesDue;
	int bytesTotal = 0;

	byte[] bytes = new byte[bytesDue];
	while (bytesTotal != bytesDue) {
	    try {
		int read = in.read(bytes, bytesTotal, bytesRemaining);
		bytesTotal += read;
		bytesRemaining -= read;
	    } catch (Exception ex) {
		System.err.println(ex);
		return null;
	    }
	}
	if (bytesTotal != bytesDue) {
	    System.err.println("bytesTotal != bytesDue: " +  bytesTotal + " " + bytesDue);
	    return null;
	}
	else {
	    return new String(bytes, 0, bytesTotal);
	}
    }
}
