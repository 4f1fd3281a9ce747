/*
 * Declares DistrictFilterValue, a class with no fields or methods.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

public class DistrictFilterValue {
}
