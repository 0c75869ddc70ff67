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
	public static final int FILE = 0, FILE_OR_ASSET = 2;

	/**
	 * where: FILE, FILE_OR_ASSET (the file when it exists, else the asset), or any other value
	 * (1) for the asset. null when it cannot be opened.
	 */
	public static InputStream openStream(String path, int where)
	{
		try
		{
			if (where == FILE || (where == FILE_OR_ASSET && new File(path).isFile()))
				return new FileInputStream(path);
			return AppUtils.getAssets().open(path);
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
