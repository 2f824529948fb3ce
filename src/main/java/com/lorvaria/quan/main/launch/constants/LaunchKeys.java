/*
 * String keys for launch steps; BEGIN_STEP has the same value, "Begin", in both nested groups.
 */
package com.lorvaria.quan.main.launch.constants;

public interface LaunchKeys {

    interface StepKeys {
        String FIRST_STEP = "First";
        String BEGIN_STEP = "Begin";
    }

    interface BeginKeys {
        String BEGIN_STEP = "Begin";
    }

}
