// Stand-in for the app's chat server (the socket at ServerConfig.serverHost:serverPort), which can't be had.
// It speaks TcpPackClient's framing: each packet is a 4-byte little-endian header whose low 22 bits
// are the body length, then the body (UTF-8 text). Bodies: "1001" + phone (or account ID) announces
// a client; "2001" + message JSON goes back to its sender as "2001" and on to the account named by
// 接收者ID as "2002"; what waits for an offline user reaches it as one "5001" batch (the waiting
// "2002..." packets joined by "\n") when it announces itself.
package cc.zennetor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChatServer
{
	static final int LENGTH_MASK = 0x3FFFFF;

	final BackendServer backend;
	final ServerSocket serverSocket;
	final List<Connection> connections = new ArrayList<Connection>();
	final Map<String, Connection> online = new HashMap<String, Connection>();
	final Map<String, List<String>> waiting = new HashMap<String, List<String>>();

	ChatServer(BackendServer backend, int port) throws IOException
	{
		this.backend = backend;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		startDaemon(this::acceptLoop, "chat-accept");
	}

	static void startDaemon(Runnable task, String name)
	{
		Thread thread = new Thread(task, name);
		thread.setDaemon(true);
		thread.start();
	}

	int port()
	{
		return serverSocket.getLocalPort();
	}

	synchronized void close()
	{
		try
		{
			serverSocket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
		for (Connection c : new ArrayList<Connection>(connections))
			c.close();
	}

	void acceptLoop()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				Connection c = new Connection(serverSocket.accept());
				synchronized (this)
				{
					connections.add(c);
				}
				startDaemon(c, "chat-client");
			}
			catch (IOException e)
			{
				// closed, or a failed accept: the loop condition decides
			}
		}
	}

	/** The key a user is known by: the account's phone, or the text itself for an unknown user. */
	String userKey(String phoneOrId)
	{
		BackendServer.Account a = backend.find(phoneOrId);
		return a != null ? a.phone : phoneOrId;
	}

	synchronized void onPacket(Connection from, String text)
	{
		if (text.length() < 4) return;
		String type = text.substring(0, 4), data = text.substring(4);
		if (type.equals("1001"))
		{
			from.user = userKey(data);
			online.put(from.user, from);
			List<String> batch = waiting.remove(from.user);
			if (batch != null && !from.send("5001" + String.join(BackendServer.ROW_DELIMITER, batch)))
				waiting.put(from.user, batch);
		}
		if (type.equals("2001"))
		{
			JSONObject message;
			try
			{
				message = JSON.parseObject(data);
			}
			catch (JSONException e)
			{
				return;
			}
			if (message == null) return;
			from.send("2001" + data);
			if (from.user != null) backend.countGreeting(from.user);
			String receiver = userKey(message.getString("接收者ID") == null ? "" : message.getString("接收者ID"));
			Connection to = online.get(receiver);
			if (to == null || !to.send("2002" + data))
			{
				List<String> queue = waiting.get(receiver);
				if (queue == null) waiting.put(receiver, queue = new ArrayList<String>());
				queue.add("2002" + data);
			}
		}
	}

	synchronized void onClosed(Connection c)
	{
		connections.remove(c);
		if (c.user != null && online.get(c.user) == c) online.remove(c.user);
	}

	class Connection implements Runnable
	{
		final Socket socket;
		String user;

		Connection(Socket socket)
		{
			this.socket = socket;
		}

		public void run()
		{
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true)
				{
					byte[] header = new byte[4];
					in.readFully(header);
					int length = ((header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24) & LENGTH_MASK;
					byte[] body = new byte[length];
					in.readFully(body);
					onPacket(this, new String(body, StandardCharsets.UTF_8));
				}
			}
			catch (IOException e)
			{
				// the client went away
			}
			close();
		}

		/** Writes one packet; false (and the connection closed) if it could not. */
		synchronized boolean send(String text)
		{
			byte[] body = text.getBytes(StandardCharsets.UTF_8);
			int length = body.length & LENGTH_MASK;
			byte[] packet = new byte[4 + body.length];
			packet[0] = (byte) length;
			packet[1] = (byte) (length >> 8);
			packet[2] = (byte) (length >> 16);
			packet[3] = (byte) (length >> 24);
			System.arraycopy(body, 0, packet, 4, body.length);
			try
			{
				OutputStream out = socket.getOutputStream();
				out.write(packet);
				out.flush();
				return true;
			}
			catch (IOException e)
			{
				close();
				return false;
			}
		}

		void close()
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				// already closed
			}
			onClosed(this);
		}
	}
}
