package com.rentafen.android.gatherer.module.task.model;

/**
 * 无参数事件使用的空model
 */

public class NullModel {

}
