// Stand-in for the MATLAB Runtime's Java API (javabuilder.jar), which no registry serves: only
// the members that qualaVel uses, with GNU Octave running the MATLAB functions.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfSource;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The runtime of one component instance: each call runs its MATLAB function in a new octave-cli.
 */
public class MWMCR
{
    private final MWCtfSource fSource;
    private final File fExtractDir;
    // Holds the runtime's scratch files, and the extracted ones when it extracts to the cache.
    private final File fTempDir;
    private boolean fDisposed;

    private MWMCR(MWCtfSource source, File extractDir, File tempDir)
    {
        fSource = source;
        fExtractDir = extractDir;
        fTempDir = tempDir;
    }

    /**
     * Starts a runtime for a component.
     *
     * @param options Where the CTF is read from and extracted to.
     * @param componentClass Class of the component.
     * @param componentName Name of the component.
     * @param componentId Identifier of the component.
     * @param version MATLAB Runtime version the component was built for.
     * @return The runtime.
     * @throws MWException when the CTF cannot be read.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        File tempDir;
        try
        {
            tempDir = Files.createTempDirectory(componentName).toFile();
        }
        catch (IOException e)
        {
            throw new MWException("cannot create a temporary folder: " + e.getMessage());
        }
        String path = options.getExtractLocation().getPath();
        MWMCR mcr = new MWMCR(options.getCtfSource(), path == null ? tempDir : new File(path), tempDir);
        try
        {
            mcr.fSource.getFolder(null, mcr.fExtractDir);
        }
        catch (MWException e)
        {
            mcr.dispose();
            throw e;
        }
        return mcr;
    }

    /**
     * @param rhs Inputs as given by the caller.
     * @param signature Function they are for.
     * @return The inputs as a List.
     */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        // Java hands a lone array such as a double[][] over as the varargs array itself; varargs
        // that Java built are a plain Object[].
        return rhs.getClass() == Object[].class ? Arrays.asList(rhs) : Arrays.asList((Object) rhs);
    }

    /**
     * Calls a function with as many outputs as lhs has slots, and sets those slots: a char row
     * as a String, a numeric or logical value as double[][].
     *
     * @param lhs Outputs.
     * @param rhs Inputs: numbers, booleans, Strings, arrays of one or two dimensions.
     * @param signature Function to call.
     * @throws MWException on an error that Octave reports.
     */
    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature)
        throws MWException
    {
        StringBuilder outs = new StringBuilder();
        for (int k = 1; k <= lhs.size(); k++)
        {
            outs.append(k == 1 ? "o1" : ",o" + k);
        }
        File result = new File(fTempDir, "result.txt");
        // Each output is written as: is-char, rows, columns, then its values column by column.
        run(signature, (lhs.isEmpty() ? "" : "[" + outs + "] = ") + call(signature, rhs)
            + "; f = fopen('" + quote(result) + "', 'w'); for v = {" + outs + "}, v = v{1}(:,:);"
            + " fprintf(f, '%d %d %d ', ischar(v), rows(v), columns(v));"
            + " fprintf(f, '%.17g ', double(v)); end; fclose(f);");
        String[] tokens;
        try
        {
            tokens = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8)
                .trim().split("\\s+");
        }
        catch (IOException e)
        {
            throw new MWException("cannot read the outputs: " + e.getMessage());
        }
        int t = 0;
        for (int k = 0; k < lhs.size(); k++)
        {
            boolean isChar = tokens[t++].equals("1");
            int rows = Integer.parseInt(tokens[t++]);
            int columns = Integer.parseInt(tokens[t++]);
            double[][] value = new double[rows][columns];
            byte[] chars = new byte[rows * columns];
            for (int j = 0; j < columns; j++)
            {
                for (int i = 0; i < rows; i++)
                {
                    value[i][j] = Double.parseDouble(tokens[t++].replace("Inf", "Infinity"));
                    chars[i * columns + j] = (byte) value[i][j];
                }
            }
            lhs.set(k, isChar ? new String(chars, StandardCharsets.UTF_8) : value);
        }
    }

    /**
     * Runs a function on the arguments of a command line, as Octave's prompt would.
     *
     * @param signature Function to run.
     * @param args Its inputs, each a char row.
     * @throws MWException on an error that Octave reports.
     */
    public synchronized void runMain(MWFunctionSignature signature, String[] args)
        throws MWException
    {
        run(signature, call(signature, Arrays.asList((Object[]) args)));
    }

    /**
     * Ends the runtime and removes its temporary folder.
     */
    public synchronized void dispose()
    {
        fDisposed = true;
        File[] files = fTempDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        fTempDir.delete();
    }

    private void run(MWFunctionSignature signature, String script) throws MWException
    {
        if (fDisposed)
        {
            throw new MWException("the runtime has been disposed");
        }
        File folder = fSource.getFolder(signature.fName, fExtractDir);
        File err = new File(fTempDir, "stderr.txt");
        try
        {
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--eval",
                "addpath('" + quote(folder) + "'); " + script).redirectError(err).start();
            // Copied, not inherited, so that a caller who replaces System.out gets it too.
            InputStream out = octave.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = out.read(buffer)) > 0; )
            {
                System.out.write(buffer, 0, n);
            }
            System.out.flush();
            if (octave.waitFor() != 0)
            {
                String text = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
                Matcher message = Pattern.compile("(?m)^error: (.*)$").matcher(text);
                throw new MWException(message.find() ? message.group(1) : text.trim());
            }
        }
        catch (IOException | InterruptedException e)
        {
            throw new MWException("cannot run octave-cli: " + e.getMessage());
        }
    }

    private static String call(MWFunctionSignature signature, List<?> rhs) throws MWException
    {
        return signature.fName + "(" + literals(rhs.toArray(), ",") + ")";
    }

    // The literals of an array's elements, with separator between them.
    private static String literals(Object array, String separator) throws MWException
    {
        StringBuilder literals = new StringBuilder();
        for (int i = 0; i < Array.getLength(array); i++)
        {
            literals.append(i == 0 ? "" : separator).append(literal(Array.get(array, i)));
        }
        return literals.toString();
    }

    // Writes a Java value as an Octave expression; a String by its UTF-8 bytes, as Octave keeps it.
    private static String literal(Object value) throws MWException
    {
        if (value instanceof Number)
        {
            return Double.toString(((Number) value).doubleValue()).replace("Infinity", "Inf");
        }
        if (value instanceof Boolean)
        {
            return value.toString();
        }
        if (value instanceof String)
        {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            StringBuilder codes = new StringBuilder("char([");
            for (int i = 0; i < bytes.length; i++)
            {
                codes.append(i == 0 ? "" : ",").append(bytes[i] & 0xFF);
            }
            return codes.append("])").toString();
        }
        if (value != null && value.getClass().isArray())
        {
            // A row of scalars, or a column of rows.
            return "[" + literals(value, value.getClass().getComponentType().isArray() ? ";" : ",") + "]";
        }
        throw new MWException("unsupported input: " + value);
    }

    private static String quote(File file)
    {
        return file.getAbsolutePath().replace("'", "''");
    }
}
