// Plain stand-in for PeopleManager, the host program that Update replaces and restarts.
// It is not part of this project: it only leaves started.txt in its folder, so that a start can be seen.
import java.nio.file.Files;
import java.nio.file.Paths;

public class PeopleManager {

    public static void main(String[] args) throws Exception {
        Files.write(Paths.get("started.txt"), new byte[0]);
    }
}
