/*
 * Class with no fields, methods or superclass besides Object.
 */
package com.rentafen.workbench.module.task.model;

public class NullModel {
}
