// Stand-in for the HP-Socket for Android client class com.voldev.hpsocket.Client.TcpPackClient (not served by any registry).
package com.voldev.hpsocket.Client;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A TcpClient in HP-Socket's PACK mode: every packet goes with a 4-byte little-endian header
 * whose low 22 bits hold the body length (the high 10 bits the header flag, 0 here), and each
 * packet received is reported whole, without its header.
 */
public class TcpPackClient extends TcpClient
{
	public static final int MAX_PACK_SIZE = 0x3FFFFF;

	public TcpPackClient(boolean ssl)
	{
		super(ssl);
	}

	@Override
	protected void readLoop(int id, InputStream in) throws IOException
	{
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[4];
		while (true)
		{
			try
			{
				data.readFully(header);
			}
			catch (EOFException e)
			{
				return;
			}
			int length = ((header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24) & MAX_PACK_SIZE;
			byte[] body = new byte[length];
			data.readFully(body);
			reportReceive(id, body);
		}
	}

	@Override
	protected byte[] frame(byte[] data, int length)
	{
		if (length > MAX_PACK_SIZE)
			return null;
		byte[] packet = new byte[4 + length];
		packet[0] = (byte) length;
		packet[1] = (byte) (length >> 8);
		packet[2] = (byte) (length >> 16);
		packet[3] = (byte) (length >> 24);
		System.arraycopy(data, 0, packet, 4, length);
		return packet;
	}
}
