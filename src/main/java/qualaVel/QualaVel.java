package qualaVel;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The QualaVel class provides a Java interface to the compiled MATLAB
 * functions <code>qualaVel</code> and <code>myImresize</code>.
 */
public class QualaVel extends MWComponentInstance<QualaVel>
{
    /**
     * Tracks all instances of this class so they can be disposed together.
     */
    private final static Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>qualaVel</code> MATLAB function.
     */
    private static final MWFunctionSignature sQualaVelSignature =
        new MWFunctionSignature(/* max outputs = */ 2,
                                /* has varargout = */ false,
                                /* function name = */ "qualaVel",
                                /* num inputs = */ 1,
                                /* has varargin = */ false);

    /**
     * Maintains information used in calling the <code>myImresize</code> MATLAB function.
     */
    private static final MWFunctionSignature sMyImresizeSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "myImresize",
                                /* num inputs = */ 3,
                                /* has varargin = */ false);

    /**
     * Internal constructor.
     *
     * @param aMCR MCR used by this instance.
     * @throws MWException on failure to initialize.
     */
    private QualaVel(MWMCR aMCR) throws MWException
    {
        // Registration runs only after the superclass constructor returns, so if it throws,
        // sInstances never holds a half-built instance.
        super(aMCR);

        // HashSet is not thread-safe, so every access to sInstances locks the class object, the
        // same monitor that dispose() and disposeAllInstances() use.
        synchronized(QualaVel.class)
        {
            // Track this instance so it can be disposed explicitly.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>QualaVel</code> class.
     *
     * @throws MWException on failure to initialize.
     */
    public QualaVel() throws MWException
    {
        // Each instance gets its own runtime, built from the factory's default options: the CTF is
        // read through the class loader and extracted to the cache.
        this(QualaVelMCRFactory.newInstance());
    }

    /**
     * Creates ComponentOptions pointing to a CTF at custom path.
     *
     * Internal use only
     * @param path Path to CTF.
     * @return MWComponentOptions ready to use this CTF.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // One path serves as both the extraction location and the directory the CTF is read from.
        return new MWComponentOptions(
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path));
    }

    /**
     * Constructs a new instance of the <code>QualaVel</code> class,
     * with a custom CTF path.
     *
     * @param ctfPath Path to CTF.
     * @throws MWException on failure to initialize.
     */
    public QualaVel(String ctfPath) throws MWException
    {
        // A this() call must come first, so the options are built by a static helper inside the
        // argument expression.
        this(QualaVelMCRFactory.newInstance(getPathToComponentOptions(ctfPath)));
    }

    /**
     * Constructs a new instance of the <code>QualaVel</code> class. Use this
     * constructor to specify the options required to instantiate this component.
     * The options will be specific to the instance of this component being created.
     * @param componentOptions Options specific to the component.
     * @throws MWException on failure to initialize.
     */
    public QualaVel(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException in the factory, because it calls
        // getCtfSource() on it before anything else.
        this(QualaVelMCRFactory.newInstance(componentOptions));
    }

    //Disposes of this object's MCR.
    @Override
    public void dispose()
    {
        // The finally block removes the instance from the set even if releasing the runtime
        // throws. Removing an instance that is no longer present is harmless.
        try
        {
            super.dispose();
        }
        finally
        {
            // When disposeAllInstances() calls this method, the class lock is already held. Java
            // monitors are reentrant, so this does not deadlock.
            synchronized(QualaVel.class)
            {
                // Stop tracking this instance.
                sInstances.remove(this);
            }
        }
    }

    /**
     * Runs the <code>qualaVel</code> function as the main entry point.
     *
     * @param args Arguments passed to the function.
     */
    public static void main(String[] args)
    {
        // Any Throwable, including a failure to start the runtime, is printed here and not passed
        // to the caller.
        try
        {
            // This runtime serves this run only and is never added to sInstances, so
            // disposeAllInstances() does not reach it.
            MWMCR mcr = QualaVelMCRFactory.newInstance();
            mcr.runMain(sQualaVelSignature, args);
            mcr.dispose();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Disposes of all instances
     */
    public static void disposeAllInstances()
    {
        synchronized(QualaVel.class)
        {
            // Iterate over a copy, since dispose() removes the instance from the set.
            for(Disposable instance : new ArrayList<Disposable>(sInstances))
            {
                // This runs while the class lock is held, so no instance can be created or
                // disposed on another thread during the sweep.
                instance.dispose();
            }
            // Each dispose() has already removed its own entry; clearing guarantees the set is
            // empty afterward.
            sInstances.clear();
        }
    }

    /**
     * Provides the interface for calling the <code>qualaVel</code> MATLAB function where the lhs arguments 
     * are of type <code>List</code> and the rhs arguments are of type <code>List</code>.
     *
     * @param lhs List in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this List. Outputs are returned sequentially
     * in this list.
     * @param rhs List containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this List. Inputs are provided sequentially
     * in this List.
     */
    public void qualaVel(List lhs, List rhs) throws MWException
    {
        // The lists are passed through unchanged. The signature declares at most 2 outputs and
        // exactly 1 input.
        fMCR.invoke(lhs, rhs, sQualaVelSignature);
    }

    /**
     * Provides the standard interface for calling the <code>qualaVel</code> MATLAB function with 
     * input arguments specified as objects and output arguments specified as objects.
     *
     * @param lhs array in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this array. Outputs are returned sequentially
     * in the array.
     * @param rhs array containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this array. Inputs are provided sequentially
     * in the array.
     */
    public void qualaVel(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList returns a fixed-size view backed by the array, so outputs written to the
        // list end up in lhs.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sQualaVelSignature);
    }

    /**
     * Provides the standard interface for calling the <code>qualaVel</code> MATLAB function with 
     * input arguments specified as objects and output arguments returned as objects.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length <code>nargout</code> containing the function outputs. Outputs are returned sequentially
     * in the array.
     */
    public Object[] qualaVel(int nargout, Object... rhs) throws MWException
    {
        // nargout sets the number of outputs. For example, nargout 2 gives two null slots for the
        // call to fill. A negative value throws NegativeArraySizeException.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sQualaVelSignature),
                    sQualaVelSignature);
        // The list passed to invoke writes through to lhs, so lhs now holds the outputs.
        return lhs;
    }

    /**
     * Provides the interface for calling the <code>myImresize</code> MATLAB function where the lhs arguments 
     * are of type <code>List</code> and the rhs arguments are of type <code>List</code>.
     *
     * @param lhs List in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this List. Outputs are returned sequentially
     * in this list.
     * @param rhs List containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this List. Inputs are provided sequentially
     * in this List.
     */
    public void myImresize(List lhs, List rhs) throws MWException
    {
        // The signature declares at most 1 output and exactly 3 inputs.
        fMCR.invoke(lhs, rhs, sMyImresizeSignature);
    }

    /**
     * Provides the standard interface for calling the <code>myImresize</code> MATLAB function with 
     * input arguments specified as objects and output arguments specified as objects.
     *
     * @param lhs array in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this array. Outputs are returned sequentially
     * in the array.
     * @param rhs array containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this array. Inputs are provided sequentially
     * in the array.
     */
    public void myImresize(Object[] lhs, Object[] rhs) throws MWException
    {
        // As with qualaVel, the array-backed lists carry the outputs back into lhs.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sMyImresizeSignature);
    }

    /**
     * Provides the standard interface for calling the <code>myImresize</code> MATLAB function with 
     * input arguments specified as objects and output arguments returned as objects.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length <code>nargout</code> containing the function outputs. Outputs are returned sequentially
     * in the array.
     */
    public Object[] myImresize(int nargout, Object... rhs) throws MWException
    {
        // Only one output is declared, so nargout is expected to be 0 or 1.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sMyImresizeSignature),
                    sMyImresizeSignature);
        return lhs;
    }
}
