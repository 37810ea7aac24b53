// Build step (run by tools/android-prepare.sh): Jetifier's processor rewrites a library built on the old
// support library (android.support.*) to AndroidX: its classes, layouts and manifest.
//   java -cp 'target/jetifier/*' tools/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Set;

public class Jetify {
    /**
     * Takes exactly two arguments, the input archive first and the output path second; with fewer,
     * reading args throws ArrayIndexOutOfBoundsException before any file is touched.
     */
    public static void main(String[] args) {
        // The processor is built from Jetifier's bundled default configuration, which supplies the
        // support-library-to-AndroidX name mappings it applies.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // A single FileMapping pairs the one input with its output, so each run converts exactly
        // one library.
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
