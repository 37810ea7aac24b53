/*
 * A file filter that answers false for every file, so nothing passes it.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件过滤器，拒绝接受所有文件
 * 
 */
public class RejectAllFileFilter implements FileFilter{

	@Override
	public boolean accept(File file) {
		// 拒绝所有文件
		return false;
	}

}
