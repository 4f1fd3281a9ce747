// Stand-in for the video SDK's EntityGeneratorProtocol: the registry its modules put their
// factories in by name ("Frame", "FFmpegGrabber", "VideoStage", ...), and look them up from.
package com.zenvelor.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityGeneratorProtocol {

    public interface EntityGenerator {
        <ENTITY> ENTITY generateEntity(Object[] object) throws Exception;

        <RESULT> RESULT invokeStaticMethod(String methodName, Object[] object) throws Exception;
    }

    private static final Map<String, EntityGenerator> GENERATORS = new ConcurrentHashMap<>();

    public static void register(String name, EntityGenerator generator) {
        GENERATORS.put(name, generator);
    }

    public static EntityGenerator getGenerator(String name) {
        return GENERATORS.get(name);
    }

    /**
     * Null when nothing is registered under name or the factory fails.
     */
    public static <ENTITY> ENTITY generateEntity(String name, Object[] params) {
        EntityGenerator generator = GENERATORS.get(name);
        if (generator == null) {
            return null;
        }
        try {
            return generator.generateEntity(params);
        } catch (Exception e) {
            return null;
        }
    }
}
