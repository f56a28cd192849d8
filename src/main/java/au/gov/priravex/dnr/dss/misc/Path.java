package au.gov.priravex.dnr.dss.misc;

import java.io.File;

/**
 * This class represents a path to a directory and optionally
 * a file within the directory.   If a directory only is needed
 * the only the directory should be set.
 *
 *
 */
public class Path
{
	public Path (String directory, String file)
	{
		setDirectory (directory);
		setFile (file);
	}

	public void setDirectory (String directory)
	{
		_dir = directory;
	}

	public String getDirectory ()
	{
		return _dir;
	}

	public void setFile (String file)
	{
		_file = file;
	}

	public String getFile ()
	{
		return _file;
	}

	/**
	 * A null file gives the directory alone. A null directory with a file gives the file path
	 * alone.
	 */
	public File getFileObject ()
	{
		if (_file == null)
		{
			return new File (_dir);
		}
		return new File (_dir, _file);
	}

	String _dir;
	String _file;
}
