// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * A CTF read through the class loader: each MATLAB file is a resource beside a class.
 */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    /**
     * @param cls Class whose package holds the MATLAB files.
     */
    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public File getFolder(String function, File extractDir) throws MWException
    {
        // Each file is extracted when its function is first called; a function with no file here
        // is left for Octave to report as undefined.
        File target = function == null ? null : new File(extractDir, function + ".m");
        if (target != null && !target.exists())
        {
            try (InputStream in = fClass.getResourceAsStream(function + ".m"))
            {
                if (in != null)
                {
                    extractDir.mkdirs();
                    Files.copy(in, target.toPath());
                }
            }
            catch (IOException e)
            {
                throw new MWException("cannot extract " + function + ": " + e.getMessage());
            }
        }
        return extractDir;
    }
}
