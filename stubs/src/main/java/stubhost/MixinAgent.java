// Stand-in for the loader applying mixins: a java agent taking the mixin configs comma-separated as its argument (host API, not the product).
package stubhost;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {
    private static final String[] SKIP = {"java/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/", "org/spongepowered/", "stubhost/"};

    public static void premain(String args, Instrumentation inst) {
        System.setProperty("mixin.service", stubhost.MixinService.class.getName());
        // The event bus logs through log4j-api; without this it complains that no backend is present.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        MixinBootstrap.init();
        if (args != null) {
            for (String config : args.split(",")) {
                if (!config.isBlank()) Mixins.addConfiguration(config.trim());
            }
        }
        // The side is fixed to CLIENT, whereas a loader sets it from the side actually running.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        stubhost.MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((stubhost.MixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Classes from the bootstrap loader and under the SKIP prefixes pass through
                // untouched, so mixins cannot target them in this host.
                if (name == null || loader == null) return null;
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM swallows a transformer's exception: report it and stop.
                    PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
                    err.println("Mixin failed on " + name);
                    t.printStackTrace(err);
                    Runtime.getRuntime().halt(70);
                    return null;
                }
            }
        });
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "java.lang.Object");
        if (stubhost.MixinService.ERRORS.get() > 0) {
            throw new IllegalStateException(stubhost.MixinService.ERRORS.get() + " mixin error(s) at start");
        }
    }
}
