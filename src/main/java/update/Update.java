/*
 * Replaces the installed PeopleManager.jar and lib folder with the copies staged under
 * ./PeopleManagerAt, deletes PeopleManager.zip, and puts Dinfo.properties in place of
 * info.properties. It picks Windows or Unix shell commands by OS name. All paths are relative to
 * the working directory, so it has to run from the install folder.
 */
package update;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Update {

    public static void main(String[] args) {
        boolean windows = true;
        
        // Only an os.name equal to "linux" (ignoring case) selects the Unix branch; macOS and
        // every other system take the Windows commands.
        if(System.getProperty("os.name").toLowerCase().equals("linux")){
            windows = false;
        }
        
        if (windows) {
            try {

                Runtime.getRuntime().exec("del ./PeopleManager.jar");
                Runtime.getRuntime().exec("del ./lib/*");

                Runtime.getRuntime().exec("copy ./PeopleManagerAt/PeopleManager.jar ./PeopleManager.jar");
                Runtime.getRuntime().exec("xcopy /S /E ./PeopleManagerAt/lib ./lib");

                Runtime.getRuntime().exec("del ./PeopleManager.zip");
                Runtime.getRuntime().exec("del ./PeopleManagerAt/info.properties");
                Runtime.getRuntime().exec("copy ./PeopleManagerAt/Dinfo.properties ./PeopleManagerAt/info.properties");

            } catch (IOException ex) {
                Logger.getLogger(Update.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
             try {

                // The removals are awaited before copying because cp -r into an existing ./lib
                // would nest the new folder as ./lib/lib.
                Runtime.getRuntime().exec("rm ./PeopleManager.jar").waitFor();
                Runtime.getRuntime().exec("rm -r ./lib").waitFor();

                Runtime.getRuntime().exec("cp ./PeopleManagerAt/PeopleManager.jar ./PeopleManager.jar");
                Runtime.getRuntime().exec("cp -r ./PeopleManagerAt/lib ./lib");

                Runtime.getRuntime().exec("rm ./PeopleManager.zip");
                // Awaited so that the following mv starts only after the old info.properties is
                // gone.
                Runtime.getRuntime().exec("rm ./PeopleManagerAt/info.properties").waitFor();
                Runtime.getRuntime().exec("mv ./PeopleManagerAt/Dinfo.properties ./PeopleManagerAt/info.properties");
                // Blocks until each child process of this JVM exits, so the unawaited cp, rm and
                // mv commands finish before any relaunch.
                ProcessHandle.current().children().forEach(p -> p.onExit().join());

            } catch (IOException | InterruptedException ex) {
                Logger.getLogger(Update.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null,"Houve algum erro LOKO.");
            }
        }
            
        // The relaunch runs after either branch, even when an error was logged above.
        if(args != null && args.length > 0 && args[0].toLowerCase().equals("-r")){
                try {
                    Runtime.getRuntime().exec("java -jar PeopleManager.jar");
                } catch (IOException ex) {
                   JOptionPane.showMessageDialog(null, "Erro ao tentar iniciar o programa. Tente manualmente.");
                }
        }
    }
}
