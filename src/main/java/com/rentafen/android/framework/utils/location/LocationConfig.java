/*
 * A single hook that pushes a prepared configuration into a location client.
 */
package com.rentafen.android.framework.utils.location;

public interface LocationConfig {

    /**
     * 应用配置
     */
    void apply();
}
