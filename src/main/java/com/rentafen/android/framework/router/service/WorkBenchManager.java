/*
 * Business-module provider whose only addition is openWorkBench, which takes no arguments.
 */
package com.rentafen.android.framework.router.service;

/**
 * 工作台
 */
public interface WorkBenchManager extends IBussinessManager {
    void openWorkBench();
}
