// Stand-in for the video SDK's action module registration. The action module (timeline
// transitions and effects) is not rebuilt, so there is nothing to register.
package com.zenvelor.action;

public class ActionGeneratorRegister {

    public static void register() {
    }
}
