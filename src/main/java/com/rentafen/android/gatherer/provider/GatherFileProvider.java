package com.rentafen.android.gatherer.provider;

import android.support.v4.content.FileProvider;

/**
 * Describe: 用于分享内部的私有文件给第三方
 */
public class GatherFileProvider extends FileProvider {
}
