package qualaVel;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The QualaVelMCRFactory class provides static factory methods to create instances 
 * of the MATLAB Runtime initialized for the component provided in this package.
 */
public class QualaVelMCRFactory
{
    // Name of the component
    private static final String sComponentName = "qualaVel";
    // Identifier used to refer to the component.
    private static final String sComponentId = "distinguishC_7FBB14CF03240A0EA9EA8E71CA9D7AEB";

    // Component options to be used by the newInstance methods which do
    // not take a componentOptions argument.
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(QualaVelMCRFactory.class)
        );

    // Make the constructor "private" to prevent instantiation of this class.
    private QualaVelMCRFactory()
    {
        // Do not instantiate
    }

    /**
     * Creates an instance of the MATLAB Runtime initialized for the component.
     * Use this method to create an instance of the MATLAB Runtime with additional
     * runtime options, such as a custom CTF archive. If no CTF source is given,
     * the default one is used.
     *
     * @param componentOptions Additional options used to create instance of MATLAB Runtime
     * for a component.
     * @return An instance of the MATLAB Runtime interface.
     * @throws MWException An error has occurred during the function call.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // The default CTF source is supplied only when the caller gave none; an explicit source
        // always wins.
        if (null == componentOptions.getCtfSource()) {
            // setCtfSource is applied to a new object built from the caller's options, so the
            // caller's options object is not altered.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, QualaVelMCRFactory.class, sComponentName,
            sComponentId
            , new int[]{9,0,0}
        );
    }

    /**
     * Creates an instance of the MATLAB Runtime initialized for the component.
     * @return An instance of the MATLAB Runtime interface.
     * @throws MWException An error has occurred during the function call.
     */
    public static MWMCR newInstance() throws MWException
    {
        // The default options already carry a CTF source, so the copy branch is skipped and this
        // one shared object is used for every call.
        return newInstance(sDefaultComponentOptions);
    }
}
