/*
 * Wraps one TCP connection to a device server. The constructor opens it and reads replies as GBK,
 * Command sends an S-code tagged with the account and returns one reply, and Close releases the
 * streams and socket. Command does nothing after a failed connect or after Close.
 */
package com.fenletec.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public class Client {	
	Socket socket = null;
	BufferedReader in = null;
	OutputStream os = null;
	BufferedReader line = null;
	String dev_account = null;

	public Client(String ip, int port, String account) {
		dev_account = account;
		try {
			socket = new Socket(ip, port);
			in = new BufferedReader(new InputStreamReader(
					socket.getInputStream(), "GBK"));
			os = socket.getOutputStream();

		} catch (IOException e) {
			// connection failure is ignored; socket stays null
		}
	}

	public String Command(String cmd) {
		String cmdbuff = null;
		String data = "";
		// Only S1 and S11 through S16 are sent, and any other code returns the empty string. For
		// example, S11 with account A sends *SS,S11,A#.
		if (cmd.equals("S1") || cmd.equals("S11") || cmd.equals("S12")
				|| cmd.equals("S13") || cmd.equals("S14") || cmd.equals("S15")
				|| cmd.equals("S16")) {

			cmdbuff = "*SS," + cmd + "," + dev_account + "#";
			if (socket != null && !socket.isClosed()) {
				try {
					os.write(cmdbuff.getBytes("gb2312"));

					char[] buff = new char[256];

					in.read(buff);
					data = String.valueOf(buff).trim();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	public void Close() {
		if (socket != null && !socket.isClosed()) {
			try {
				os.close();
				in.close();
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
