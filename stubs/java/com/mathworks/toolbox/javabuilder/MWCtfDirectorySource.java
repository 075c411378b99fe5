// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * A CTF given as a folder holding the MATLAB files.
 */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final File fDir;

    /**
     * @param path Folder holding the MATLAB files.
     */
    public MWCtfDirectorySource(String path)
    {
        fDir = new File(path);
    }

    @Override
    public File getFolder(String function, File extractDir) throws MWException
    {
        if (!fDir.isDirectory())
        {
            throw new MWException("CTF folder not found: " + fDir);
        }
        return fDir;
    }
}
