// Stand-in for the HP-Socket for Android client class com.voldev.hpsocket.Client.TcpClient (not served by any registry).
package com.voldev.hpsocket.Client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * A TCP client over java.net.Socket. A reader thread reports each piece of data that arrives to
 * the listener, then the close (when the server ends the connection or it breaks). TcpPackClient frames what is sent and received.
 */
public class TcpClient
{
	/** enOperation values passed to OnClose, as HP-Socket numbers them. */
	public static final int SO_CONNECT = 2;
	public static final int SO_RECEIVE = 4;

	public interface HPClientListener
	{
		int OnConnect(int dwConnID);
		int OnReceive(int dwConnID, byte[] pData);
		int OnClose(int dwConnID, int enOperation, int iErrorCode);
	}

	public int maxConnectDuration = 5000;
	private HPClientListener listener;
	private Socket socket;
	private OutputStream out;
	private int connId;

	/** ssl is not read: the connection is plain TCP. */
	public TcpClient(boolean ssl)
	{
	}

	public synchronized void SetHPClientListener(HPClientListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Connects to address:port and starts the reader thread; returns once connected (true) or
	 * failed (false). async is not read.
	 */
	public boolean TStart(String address, int port, boolean async)
	{
		if (TIsConnected())
			return false;
		final int id;
		synchronized (this)
		{
			id = ++connId;
		}
		final Socket s;
		try
		{
			s = new Socket();
			s.connect(new InetSocketAddress(address, port), maxConnectDuration);
			s.setTcpNoDelay(true);
			synchronized (this)
			{
				socket = s;
				out = s.getOutputStream();
			}
		}
		catch (IOException e)
		{
			reportClose(id, SO_CONNECT, 1);
			return false;
		}
		HPClientListener l = listener();
		if (l != null)
			l.OnConnect(id);
		Thread reader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int error = 0;
				try
				{
					readLoop(id, s.getInputStream());
				}
				catch (IOException e)
				{
					error = 1;
				}
				synchronized (TcpClient.this)
				{
					socket = null;
					out = null;
				}
				try
				{
					s.close();
				}
				catch (IOException e)
				{
				}
				reportClose(id, SO_RECEIVE, error);
			}
		}, "TcpClient-reader");
		reader.setDaemon(true);
		reader.start();
		return true;
	}

	/** Reports each chunk as it arrives, until the server closes the connection. */
	protected void readLoop(int id, InputStream in) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			reportReceive(id, Arrays.copyOf(buffer, n));
	}

	protected void reportReceive(int id, byte[] data)
	{
		HPClientListener l = listener();
		if (l != null)
			l.OnReceive(id, data);
	}

	private void reportClose(int id, int operation, int error)
	{
		HPClientListener l = listener();
		if (l != null)
			l.OnClose(id, operation, error);
	}

	private synchronized HPClientListener listener()
	{
		return listener;
	}

	/** Sends the first length bytes of data; false when not connected or the write fails. */
	public boolean TSend(byte[] data, int length)
	{
		synchronized (this)
		{
			byte[] packet = frame(data, length);
			if (out == null || packet == null)
				return false;
			try
			{
				out.write(packet);
				out.flush();
				return true;
			}
			catch (IOException e)
			{
				return false;
			}
		}
	}

	/** The bytes that go on the wire for one send (the data as it is), or null if it can't go. */
	protected byte[] frame(byte[] data, int length)
	{
		return Arrays.copyOf(data, length);
	}

	public synchronized boolean TIsConnected()
	{
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
}
