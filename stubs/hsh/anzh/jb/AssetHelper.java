// Stand-in for the app platform's runtime class hsh.anzh.jb.AssetHelper (not served by any registry).
package hsh.anzh.jb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a file of the device or of the app's assets.
 */
public class AssetHelper
{
	/**
	 * The file when it exists, else the asset; where is not read. null when it cannot be opened.
	 */
	public static InputStream openStream(String path, int where)
	{
		try
		{
			if (new File(path).isFile())
				return new FileInputStream(path);
			return AppUtils.getAssets().open(path);
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
