// Stand-in for the PLA server: takes one client, checks its AuthToken's version, and answers
// "true" and then each line of standard input, or else the URL given.
package server;

import g2d.util.ActorMsg;
import online.HandShake;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PLAServer {
    public static void main(String av[]) throws IOException {
	ServerSocket listener = new ServerSocket(Integer.parseInt(av[0]), 1, InetAddress.getLoopbackAddress());
	Socket client = listener.accept();
	HandShake handshake = new HandShake(client, false);
	String token = handshake.readMsg();
	System.err.println(token);
	boolean accepted = av[1].equals(token.substring(token.indexOf(' ') + 1));
	ActorMsg.sendActorMsg(handshake.out, accepted ? "true" : av[2]);
	if (accepted) {
	    BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
	    for (String line; (line = lines.readLine()) != null; ) {
		ActorMsg.sendActorMsg(handshake.out, line);
	    }
	}
	client.close();
	listener.close();
    }
}
