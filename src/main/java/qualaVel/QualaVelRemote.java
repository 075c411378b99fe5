package qualaVel;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The QualaVelRemote interface provides remote access to the compiled MATLAB
 * functions <code>qualaVel</code> and <code>myImresize</code>.
 */
public interface QualaVelRemote extends Poolable
{
    /**
     * Provides the standard interface for calling the <code>qualaVel</code> MATLAB 
     * function with input arguments passed as an array of Object types, and output arguments returned as
     * an array of Object types.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length <code>nargout</code> containing the function outputs. Outputs are returned sequentially
     * in the array.
     */
    public Object[] qualaVel(int nargout, Object... rhs) throws RemoteException;

    /**
     * Provides the standard interface for calling the <code>myImresize</code> MATLAB 
     * function with input arguments passed as an array of Object types, and output arguments returned as
     * an array of Object types.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length <code>nargout</code> containing the function outputs. Outputs are returned sequentially
     * in the array.
     */
    public Object[] myImresize(int nargout, Object... rhs) throws RemoteException;

    /**
     * Disposes the instance of this interface.
     */
    public void dispose() throws RemoteException;
}
