// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of a component class: holds the component's runtime.
 *
 * @param <T> The component class.
 */
public abstract class MWComponentInstance<T> implements Disposable
{
    /**
     * The runtime that calls the component's functions.
     */
    protected final MWMCR fMCR;

    /**
     * @param aMCR Runtime of this instance.
     */
    protected MWComponentInstance(MWMCR aMCR)
    {
        fMCR = aMCR;
    }

    @Override
    public void dispose()
    {
        fMCR.dispose();
    }
}
