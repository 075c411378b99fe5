// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder;

/**
 * Something that holds resources to release.
 */
public interface Disposable
{
    /**
     * Releases the resources held.
     */
    void dispose();
}
