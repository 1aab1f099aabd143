/*
 * Holds one process-wide current FlowStatusType behind a lazily created singleton. Callers set it
 * with setFlowType and read it back with getFlowType, and it stays null until the first set.
 */
package com.selmenix.herowang.flow;

public class FlowMachinStatus {
    private static FlowMachinStatus mInstance;
    private FlowStatusType flowType;

    public FlowStatusType getFlowType() {
        return flowType;
    }

    public void setFlowType(FlowStatusType flowType) {
        this.flowType = flowType;
    }

    public static FlowMachinStatus getInstance() {
        if (mInstance == null)
            mInstance = new FlowMachinStatus();
        return mInstance;
    }
}
