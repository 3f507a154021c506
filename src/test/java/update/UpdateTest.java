/*
 * Runs the compiled update.Update program as a separate java process inside a temporary folder
 * prepared by stubs/install.sh, then checks the files left behind. The update helper performs
 * setup and launch and asserts that both processes exit with 0. Each test then inspects the
 * returned root folder.
 */
package update;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The stubs/install.sh and target/classes paths resolve against the test's own working
     * directory, while Update runs with the temporary root as its working directory, so Update's
     * relative paths point into that folder.
     */
    private Path update(String... args) throws Exception {
        Path root = folder.getRoot().toPath();
        assertEquals(0, new ProcessBuilder("sh", "stubs/install.sh", root.toString()).inheritIO().start().waitFor());
        ProcessBuilder update = new ProcessBuilder("java", "-cp", new File("target/classes").getAbsolutePath(), "update.Update");
        update.command().addAll(Arrays.asList(args));
        assertEquals(0, update.directory(root.toFile()).inheritIO().start().waitFor());
        return root;
    }

    @Test
    public void updatesInPlace() throws Exception {
        Path root = update();
        assertArrayEquals(Files.readAllBytes(root.resolve("PeopleManagerAt/PeopleManager.jar")), Files.readAllBytes(root.resolve("PeopleManager.jar")));
        assertEquals(new HashSet<>(Arrays.asList("a.jar", "b.jar")), new HashSet<>(Arrays.asList(root.resolve("lib").toFile().list())));
        assertFalse(Files.exists(root.resolve("PeopleManager.zip")));
        assertEquals("version=new\n", new String(Files.readAllBytes(root.resolve("PeopleManagerAt/info.properties"))));
        assertFalse(Files.exists(root.resolve("PeopleManagerAt/Dinfo.properties")));
        // Waits one second so that a restart launched in the background would have time to write
        // started.txt before its absence is asserted.
        Thread.sleep(1000);
        assertFalse(Files.exists(root.resolve("started.txt")));
    }

    @Test
    public void restartsWithR() throws Exception {
        Path started = update("-R").resolve("started.txt");
        // Polls up to 50 times at 100 ms, about five seconds, because the restarted program may
        // create started.txt only after Update has already exited.
        for (int i = 0; i < 50 && !Files.exists(started); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(started));
    }
}
