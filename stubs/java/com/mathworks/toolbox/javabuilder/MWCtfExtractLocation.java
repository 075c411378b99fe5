// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder;

/**
 * The folder into which a CTF's MATLAB files are extracted.
 */
public class MWCtfExtractLocation
{
    /**
     * Extract into a new temporary folder of the runtime's own.
     */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    /**
     * @param path Folder to extract into.
     */
    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /**
     * @return The folder, or null for the cache.
     */
    public String getPath()
    {
        return fPath;
    }
}
