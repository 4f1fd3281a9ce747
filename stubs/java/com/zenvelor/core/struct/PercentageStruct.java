// Stand-in for the video SDK's PercentageStruct: a parsed "50%" or "5000" value.
package com.zenvelor.core.struct;

public class PercentageStruct {
    public double value;
    public boolean isPercentage;
}
