// Stand-in for the TalkingData SDK's file queue (not in the project): a FIFO of byte records in one file of the
// app's files directory, each record written as its length and its bytes. read does not remove records;
// commitRead drops the ones the last read returned.
package com.tendcloud.tenddata;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

final class EventFileQueue
{
	private final File			file;
	private DataOutputStream	out;
	private long				readEnd;

	EventFileQueue(Context context, String name)
	{
		file = new File(context.getFilesDir(), name);
	}

	synchronized void write(byte[] record) throws IOException
	{
		if (out == null)
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
		out.writeInt(record.length);
		out.write(record);
	}

	synchronized void flush() throws IOException
	{
		if (out != null)
			out.flush();
	}

	synchronized List<byte[]> read(int max)
	{
		List<byte[]> records = new ArrayList<byte[]>();
		readEnd = 0L;
		if (!file.exists())
			return records;
		try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
		{
			while (records.size() < max)
			{
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				records.add(record);
				readEnd += 4 + record.length;
			}
		}
		catch (EOFException e)
		{
		}
		catch (IOException e)
		{
			Logger.error("EventFileQueue.read()#", e.toString());
		}
		return records;
	}

	synchronized void commitRead() throws IOException
	{
		flush();
		File rest = new File(file.getPath() + ".tmp");
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); FileOutputStream copy = new FileOutputStream(rest))
		{
			in.seek(readEnd);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer))
				copy.write(buffer, 0, n);
		}
		if (out != null)
			out.close();
		out = null;
		readEnd = 0L;
		if (!rest.renameTo(file))
			throw new IOException("cannot replace " + file);
	}
}
