/*
 * Declares an empty public class in the task adapter package, with no members.
 */
package com.rentafen.android.gatherer.module.task.adapter;

public class TastDetailSignAdapter {
}
