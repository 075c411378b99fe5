/*
 * Exercises the QualaVel component end to end: tests build instances from the default class-loader
 * CTF, a CTF folder or component options, then call qualaVel and myImresize through the count,
 * array and List forms. They check what octave-cli hands back, with numbers and logicals as
 * double[][] and char rows as String. Each call starts octave-cli, so it must be on the path.
 * After every test all instances are disposed, which removes their runtime temporary folders.
 */
package qualaVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each job of the component through the stand-in runtime and the stand-in CTF.
 */
public class QualaVelTest
{
    private static final double[][] sImage = {{1, 2}, {3, 4}};
    /**
     * The 2x2 sImage resized to 4 rows and 3 columns; myImresize(1, sImage, 4, 3) must give
     * exactly these values.
     */
    private static final double[][] sResized = {{1, 2, 2}, {1, 2, 2}, {3, 4, 4}, {3, 4, 4}};

    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    /**
     * Runs even when a test fails, so no runtime's temporary folder is left behind for the next
     * test.
     */
    @After
    public void disposeAll()
    {
        QualaVel.disposeAllInstances();
    }

    // A CTF folder whose qualaVel differs from the default one.
    private String customCtf() throws Exception
    {
        // The folder comes from fFolder, so the rule deletes it after the test.
        File dir = fFolder.newFolder();
        Files.write(new File(dir, "qualaVel.m").toPath(),
            "function out = qualaVel(in)\nout = in * 10;\nend\n".getBytes(StandardCharsets.UTF_8));
        // With this folder qualaVel(2) gives 2 * 10 = 20, which tells it apart from the default
        // CTF's echo.
        return dir.getPath();
    }

    @Test
    public void defaultInstanceRunsTheClassLoaderCtf() throws Exception
    {
        QualaVel component = new QualaVel();
        // Asking for 2 outputs returns two: the first echoes the 2x2 input, and the second is {{2,
        // 2}} as a 1x2 double row.
        Object[] out = component.qualaVel(2, sImage);
        assertArrayEquals(sImage, (double[][]) out[0]);
        assertArrayEquals(new double[][]{{2, 2}}, (double[][]) out[1]);
        // A char input comes back as a String because MWMCR.invoke marks char outputs and rebuilds
        // them from their codes.
        assertEquals("hello", component.qualaVel(1, "hello")[0]);
    }

    @Test
    public void arrayAndListFormsWriteIntoTheCallersLhs() throws Exception
    {
        QualaVel component = new QualaVel();
        assertArrayEquals(sResized, (double[][]) component.myImresize(1, sImage, 4, 3)[0]);
        Object[] lhs = new Object[1];
        // The array form fills lhs in place, with one output because lhs has one slot.
        component.myImresize(lhs, new Object[]{sImage, 4, 3});
        assertArrayEquals(sResized, (double[][]) lhs[0]);
        List<Object> lhsList = Arrays.asList(new Object[1]);
        component.myImresize(lhsList, Arrays.asList(sImage, 4, 3));
        assertArrayEquals(sResized, (double[][]) lhsList.get(0));

        Object[] pair = new Object[2];
        component.qualaVel(pair, new Object[]{"hi"});
        assertEquals("hi", pair[0]);
        assertArrayEquals(new double[][]{{1, 2}}, (double[][]) pair[1]);
        // lhsList still has one slot, so only one output is asked for; true returns as the logical
        // 1, read back as {{1}}.
        component.qualaVel(lhsList, Arrays.<Object>asList(true));
        assertArrayEquals(new double[][]{{1}}, (double[][]) lhsList.get(0));
    }

    @Test
    public void ctfPathSuppliesTheFunctions() throws Exception
    {
        assertArrayEquals(new double[][]{{20}}, (double[][]) new QualaVel(customCtf()).qualaVel(1, 2)[0]);
        File missing = new File(fFolder.getRoot(), "missing");
        // The constructor itself must fail, because MWMCR.newInstance checks the source when the
        // runtime starts.
        assertThrows(MWException.class, () -> new QualaVel(missing.getPath()));
    }

    @Test
    public void optionsWithoutSourceGetTheDefaultCtf() throws Exception
    {
        File extract = fFolder.newFolder();
        MWComponentOptions options =
            new MWComponentOptions(new MWCtfExtractLocation(extract.getPath()), null);
        assertEquals("x", new QualaVel(options).qualaVel(1, "x")[0]);
        assertTrue(new File(extract, "qualaVel.m").isFile());
        // The factory fills in a copy, not the caller's options.
        assertNull(options.getCtfSource());

        // EXTRACT_TO_CACHE has a null path, but a directory source is read in place, so 3 * 10
        // gives {{30}}.
        options = new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE,
                                         new MWCtfDirectorySource(customCtf()));
        assertArrayEquals(new double[][]{{30}}, (double[][]) new QualaVel(options).qualaVel(1, 3)[0]);
    }

    @Test
    public void disposedInstancesRefuseCalls() throws Exception
    {
        QualaVel first = new QualaVel();
        QualaVel second = new QualaVel();
        first.dispose();
        assertThrows(MWException.class, () -> first.qualaVel(1, 1));
        QualaVel.disposeAllInstances();
        assertThrows(MWException.class, () -> second.myImresize(1, sImage, 1, 1));
        assertEquals("after", new QualaVel().qualaVel(1, "after")[0]);
    }

    @Test
    public void mainPrintsTheResultOrTheError()
    {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(errors, true));
        try
        {
            QualaVel.main(new String[]{"hello"});
            // Two inputs exceed what qualaVel takes; the test expects Octave's error on System.err
            // and nothing escaping main.
            QualaVel.main(new String[]{"a", "b"});
        }
        finally
        {
            // Restored in finally so later tests print to the real streams even if main throws.
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(printed.toString(), printed.toString().contains("ans = hello"));
        assertTrue(errors.toString(), errors.toString().contains("called with too many inputs"));
    }

    @Test
    public void runtimeErrorsCarryOctavesMessage() throws Exception
    {
        QualaVel component = new QualaVel();
        // Three outputs are more than qualaVel has; MWMCR.run keeps only the text after "error: "
        // from Octave's stderr.
        MWException error = assertThrows(MWException.class, () -> component.qualaVel(3, 1));
        assertTrue(error.getMessage(), error.getMessage().contains("called with too many outputs"));
        error = assertThrows(MWException.class, () -> component.myImresize(1, sImage));
        assertTrue(error.getMessage(), error.getMessage().contains("not enough input arguments"));
    }
}
