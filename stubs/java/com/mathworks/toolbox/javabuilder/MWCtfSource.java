// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * Where a component's MATLAB files come from.
 */
public abstract class MWCtfSource
{
    /**
     * Makes the MATLAB file of a function ready to run.
     *
     * @param function Function to ready, or null only to check that the source can be read.
     * @param extractDir The runtime's extract location.
     * @return The folder to put on Octave's path.
     * @throws MWException when the source cannot be read.
     */
    public abstract File getFolder(String function, File extractDir) throws MWException;
}
