/*
 * Holds an output file and its stream in public fields, plus a static shared slot. close flushes
 * and closes the stream, logs any failure, and always clears both fields.
 */
package com.evvemex.bsdk.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class RecordFile
{
	public File file = null;
	public FileOutputStream stream =null;
	public static RecordFile instance = null;

	public final void close()
	{
		try
		{
			if (stream != null)
			{
				stream.flush();
				stream.close();
			}
		}
		catch (Exception ex)
		{
			Log.e("LivingRecord", "closeFile fail...\n"+ex.toString());
		}
		finally
		{
			stream = null;
			file = null;
		}
	}
}
