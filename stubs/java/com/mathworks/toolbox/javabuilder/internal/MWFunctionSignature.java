// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Describes a MATLAB function. Octave itself checks the counts of inputs and outputs.
 */
public class MWFunctionSignature
{
    final String fName;

    /**
     * @param maxOutputs Most outputs the function has.
     * @param hasVarargout Whether it takes varargout.
     * @param name Name of the function.
     * @param numInputs Inputs the function takes.
     * @param hasVarargin Whether it takes varargin.
     */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int numInputs,
                               boolean hasVarargin)
    {
        fName = name;
    }
}
