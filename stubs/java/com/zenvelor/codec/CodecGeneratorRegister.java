// Stand-in for the video SDK's codec module registration. The codec module's decoders
// ("FFmpegGrabber") are not rebuilt; only the plain "Frame" factory is registered: no argument
// gives an empty frame, a frame argument a copy of it.
package com.zenvelor.codec;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseFrame;

public class CodecGeneratorRegister {

    public static void register() {
        EntityGeneratorProtocol.register("Frame", new EntityGeneratorProtocol.EntityGenerator() {
            @SuppressWarnings("unchecked")
            @Override
            public <ENTITY> ENTITY generateEntity(Object[] object) {
                BaseFrame frame = new BaseFrame();
                if (object != null && object.length > 0 && object[0] instanceof BaseFrame) {
                    frame.copyFrame((BaseFrame) object[0], true);
                }
                return (ENTITY) frame;
            }

            @Override
            public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] object) {
                return null;
            }
        });
    }
}
