/*
 * Builds a fresh list with one new instance of each module whose static availability check passes,
 * primary before secondary, possibly empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
    
    public static List<Module> getAvailableModules() {
        List<Module> modules = new ArrayList<>();
        
        if (PrimaryModule.isAvailable()) {
            modules.add(new PrimaryModule());
        }
        
        if (SecondaryModule.isAvailable()) {
            modules.add(new SecondaryModule());
        }
        
        return modules;
    }
}
